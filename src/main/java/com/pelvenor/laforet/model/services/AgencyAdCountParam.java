package com.pelvenor.laforet.model.services;

import com.pelvenor.utils.model.AbstractData;

/**
 * Request of the agency ad count service. No caller sets anything on it, so it declares
 * nothing of its own.
 */
public class AgencyAdCountParam extends AbstractData {

}

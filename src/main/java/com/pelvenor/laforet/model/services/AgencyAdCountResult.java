/*
 * Result type with no fields or members beyond what AbstractData provides.
 */
package com.pelvenor.laforet.model.services;

import com.pelvenor.utils.model.AbstractData;

public class AgencyAdCountResult extends AbstractData {

}

package com.pelvenor.laforet.model.services;

import com.pelvenor.utils.model.AbstractData;

/**
 * Answer of the ads count service. No caller reads it, so it declares nothing of its own.
 */
public class AdsCountResult extends AbstractData {

}

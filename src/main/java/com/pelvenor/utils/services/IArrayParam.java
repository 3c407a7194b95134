package com.pelvenor.utils.services;

import java.util.List;

/**
 * A request parameter sent as an array: each value becomes name[index]=value.
 */
public interface IArrayParam {

	List<String> getValues();

}

package com.pelvenor.utils.services;

import java.util.Map;

/**
 * A request parameter sent as several entries: each one becomes name[key]=value.
 */
public interface IMapParam {

	Map<String, String> getEntries();

}

package com.pelvenor.utils.googleanalytics.easytracker;

/**
 * A common interface for getting parameter related preferences information.
 */
interface ParameterLoader {

  String getString(String key);
  int getInt(String key, int defaultValue);
  boolean getBoolean(String key);
}

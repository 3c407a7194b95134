package com.pelvenor.utils.model;

/**
 * Converts data objects from and to an encoded form (JSON, XML...).
 */
public interface IConverter {

	/**
	 * Decodes an already parsed object into a new instance of pClass.
	 */
	<D extends AbstractData> D decodeData(Object pObject, Class<D> pClass);

	/**
	 * Parses a string and decodes it into a new instance of pClass.
	 */
	<D extends AbstractData> D decodeString(String pString, Class<D> pClass) throws Exception;

	/**
	 * Encodes a data object.
	 */
	<D extends AbstractData> Object encodeData(D pData);

}

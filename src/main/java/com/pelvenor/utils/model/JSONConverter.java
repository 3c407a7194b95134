package com.pelvenor.utils.model;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts AbstractData objects from and to JSON by reflection over their fields. Keys go through
 * convertFieldNameToKey / convertKeyToFieldName; nested objects and ArrayList fields (typed by
 * their type argument) are handled. Keys with no matching field, and null values, are ignored.
 */
public class JSONConverter implements IConverter {

	//*******************************************************************************
	//      SINGLETON
	//*******************************************************************************

	private static JSONConverter instance;

	/**
	 * Singleton getter
	 * @return Returns the instance of the class.
	 */
	public static synchronized JSONConverter getInstance() {
		if (instance == null) {
			instance = new JSONConverter();
		}
		return instance;
	}

	//*******************************************************************************
	//      PUBLIC METHODS
	//*******************************************************************************

	/**
	 * Decodes a JSONObject into pClass type. Anything else, including null, yields null.
	 * @see com.pelvenor.utils.model.IConverter#decodeData(java.lang.Object, java.lang.Class)
	 */
	@Override
	public <D extends AbstractData> D decodeData(Object pObject, Class<D> pClass) {
		if (!JSONObject.class.isInstance(pObject)) {
			return null;
		}
		JSONObject lJson = (JSONObject) pObject;
		D lData = AbstractData.buildNewInstance(pClass);

		Map<String, Field> lFields = new HashMap<String, Field>();
		for (Field lField : lData.getFields()) {
			lFields.put(lField.getName(), lField);
		}

		Iterator<String> lKeys = lJson.keys();
		while (lKeys.hasNext()) {
			String lKey = lKeys.next();
			Field lField = lFields.get(lData.convertKeyToFieldName(lKey));
			if (lField != null && !Modifier.isFinal(lField.getModifiers())) {
				try {
					Object lValue = decodeValue(lJson.get(lKey), lField.getType(), lField.getGenericType());
					// A value that cannot be decoded leaves the field as constructed.
					if (lValue != null) {
						lField.set(lData, lValue);
					}
				} catch (Exception ex) {
					// A failing key is logged and skipped; the other keys are still decoded.
					System.err.println(new StringBuilder("Error at key: ")
							.append(lKey)
							.append(" / class: ")
							.append(pClass.getName())
							.toString());
					ex.printStackTrace();
				}
			}
		}
		return lData;
	}

	/**
	 * Parses a JSON object text and decodes it into pClass type.
	 * @see com.pelvenor.utils.model.IConverter#decodeString(java.lang.String, java.lang.Class)
	 */
	@Override
	public <D extends AbstractData> D decodeString(String pString, Class<D> pClass) throws Exception {
		return decodeData(new JSONObject(pString), pClass);
	}

	/**
	 * Encodes every field of pData, final ones included, under its key. Null values are left out.
	 * @see com.pelvenor.utils.model.IConverter#encodeData(com.pelvenor.utils.model.AbstractData)
	 */
	@Override
	public <D extends AbstractData> JSONObject encodeData(D pData) {
		JSONObject lJson = new JSONObject();
		try {
			for (Field lField : pData.getFields()) {
				lJson.put(pData.convertFieldNameToKey(lField.getName()), encodeValue(lField.get(pData)));
			}
		} catch (JSONException ex) {
			throw new IllegalArgumentException(ex);
		} catch (IllegalAccessException ex) {
			throw new IllegalArgumentException(ex);
		}
		return lJson;
	}

	/**
	 * Encodes a list: data objects become JSON objects, lists JSON arrays, other values are kept.
	 */
	public JSONArray encodeList(List<?> pList) {
		JSONArray lArray = new JSONArray();
		for (Object lItem : pList) {
			lArray.put(encodeValue(lItem));
		}
		return lArray;
	}

	//*******************************************************************************
	//      PRIVATE METHODS
	//*******************************************************************************

	private Object encodeValue(Object pValue) {
		if (pValue instanceof AbstractData) {
			return encodeData((AbstractData) pValue);
		}
		if (pValue instanceof List) {
			return encodeList((List<?>) pValue);
		}
		return pValue;
	}

	/**
	 * Converts a JSON value to pType. Numbers may come as numbers or as numeric strings. Returns
	 * null when the value does not fit the type, or for JSON null and empty strings.
	 */
	@SuppressWarnings("unchecked")
	private Object decodeValue(Object pValue, Class<?> pType, Type pGenericType) {
		if (pValue == null || JSONObject.NULL.equals(pValue)) {
			return null;
		}
		if (AbstractData.class.isAssignableFrom(pType)) {
			return decodeData(pValue, (Class<AbstractData>) pType);
		}
		if (pValue instanceof JSONArray && pType.isAssignableFrom(ArrayList.class)) {
			// The item type is the type argument of the field, e.g. Ad for ArrayList<Ad>.
			Class<?> lItemType = Object.class;
			if (pGenericType instanceof ParameterizedType) {
				Type lArgument = ((ParameterizedType) pGenericType).getActualTypeArguments()[0];
				if (lArgument instanceof Class) {
					lItemType = (Class<?>) lArgument;
				}
			}
			JSONArray lArray = (JSONArray) pValue;
			ArrayList<Object> lList = new ArrayList<Object>();
			for (int lIndex = 0; lIndex < lArray.length(); lIndex++) {
				lList.add(decodeValue(lArray.opt(lIndex), lItemType, lItemType));
			}
			return lList;
		}
		if (String.class.equals(pType)) {
			return pValue.toString();
		}
		if (boolean.class.equals(pType) || Boolean.class.equals(pType)) {
			return pValue instanceof Boolean ? pValue : Boolean.valueOf(pValue.toString());
		}
		if (int.class.equals(pType) || Integer.class.equals(pType)) {
			Number lNumber = toNumber(pValue);
			return lNumber == null ? null : Integer.valueOf(lNumber.intValue());
		}
		if (long.class.equals(pType) || Long.class.equals(pType)) {
			Number lNumber = toNumber(pValue);
			return lNumber == null ? null : Long.valueOf(lNumber.longValue());
		}
		if (double.class.equals(pType) || Double.class.equals(pType)) {
			Number lNumber = toNumber(pValue);
			return lNumber == null ? null : Double.valueOf(lNumber.doubleValue());
		}
		if (float.class.equals(pType) || Float.class.equals(pType)) {
			Number lNumber = toNumber(pValue);
			return lNumber == null ? null : Float.valueOf(lNumber.floatValue());
		}
		return pType.isInstance(pValue) ? pValue : null;
	}

	private Number toNumber(Object pValue) {
		if (pValue instanceof Number) {
			return (Number) pValue;
		}
		String lText = pValue.toString().trim();
		return lText.length() == 0 ? null : new BigDecimal(lText);
	}

}

package com.pelvenor.utils.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Base of every data object. It works by reflection over the fields declared by the class and by
 * its AbstractData superclasses (static fields and Parcelable.Creator fields aside): parcelling,
 * deep copy, equals and hashCode all follow the field values.
 * The no-argument constructor gives each String field "", each ArrayList field an empty list and
 * each AbstractData field a new instance; boxed numbers stay null.
 */
public abstract class AbstractData implements Parcelable {

	//*******************************************************************************
	//      CONSTRUCTOR
	//*******************************************************************************

	public AbstractData() {
		// Runs before the subclass initializers, which may still replace these values. Final
		// fields are always assigned by the class itself.
		for (Field lField : getFields()) {
			if (!Modifier.isFinal(lField.getModifiers())) {
				Class<?> lType = lField.getType();
				Object lValue = null;
				if (String.class.equals(lType)) {
					lValue = "";
				} else if (ArrayList.class.equals(lType)) {
					lValue = new ArrayList<Object>();
				} else if (AbstractData.class.isAssignableFrom(lType) && !Modifier.isAbstract(lType.getModifiers())) {
					lValue = buildNewInstance(lType.asSubclass(AbstractData.class));
				}
				if (lValue != null) {
					setFieldValue(lField, lValue);
				}
			}
		}
	}

	//*******************************************************************************
	//      STATIC METHODS
	//*******************************************************************************

	/**
	 * Builds the Parcelable creator of a data class. The concrete class name is read back from the
	 * parcel, so a creator declared on an abstract class rebuilds the subclass that was written.
	 */
	public static <D extends AbstractData> Parcelable.Creator<D> buildCreator(final Class<D> pClass) {
		return new Parcelable.Creator<D>() {

			@SuppressWarnings("unchecked")
			@Override
			public D createFromParcel(Parcel pSource) {
				try {
					Class<?> lClass = Class.forName(pSource.readString(), true, pClass.getClassLoader());
					AbstractData lData = buildNewInstance(lClass.asSubclass(AbstractData.class));
					lData.readFromParcel(pSource);
					return (D) lData;
				} catch (ClassNotFoundException ex) {
					throw new RuntimeException(ex);
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			public D[] newArray(int pSize) {
				return (D[]) Array.newInstance(pClass, pSize);
			}
		};
	}

	/**
	 * Creates an instance through the no-argument constructor of the class, whatever its
	 * visibility.
	 */
	public static <D extends AbstractData> D buildNewInstance(Class<D> pClass) {
		try {
			Constructor<D> lConstructor = pClass.getDeclaredConstructor();
			lConstructor.setAccessible(true);
			return lConstructor.newInstance();
		} catch (Exception ex) {
			throw new RuntimeException("Cannot instantiate " + pClass.getName(), ex);
		}
	}

	/**
	 * Finds the public getter of a field: "get" plus the field name with its first letter in upper
	 * case (poi_id gives getPoi_id), or "is" for a boolean field.
	 */
	public static Method getGetter(Class<?> pClass, Field pField) throws NoSuchMethodException {
		String lSuffix = capitalize(pField.getName());
		try {
			return pClass.getMethod("get" + lSuffix);
		} catch (NoSuchMethodException ex) {
			if (boolean.class.equals(pField.getType()) || Boolean.class.equals(pField.getType())) {
				return pClass.getMethod("is" + lSuffix);
			}
			throw ex;
		}
	}

	/**
	 * Finds the public setter of a field: "set" plus the field name with its first letter in upper
	 * case, taking the field type.
	 */
	public static Method getSetter(Class<?> pClass, Field pField) throws NoSuchMethodException {
		return pClass.getMethod("set" + capitalize(pField.getName()), pField.getType());
	}

	//*******************************************************************************
	//      PUBLIC METHODS
	//*******************************************************************************

	/**
	 * Returns the data fields, those of the topmost AbstractData superclass first. Static fields
	 * and Parcelable.Creator fields are left out; final fields are kept.
	 */
	public List<Field> getFields() {
		List<Class<?>> lClasses = new ArrayList<Class<?>>();
		for (Class<?> lClass = getClass(); !AbstractData.class.equals(lClass); lClass = lClass.getSuperclass()) {
			lClasses.add(0, lClass);
		}
		List<Field> lFields = new ArrayList<Field>();
		for (Class<?> lClass : lClasses) {
			for (Field lField : lClass.getDeclaredFields()) {
				if (!Modifier.isStatic(lField.getModifiers()) && !lField.isSynthetic()
						&& !Parcelable.Creator.class.isAssignableFrom(lField.getType())) {
					lField.setAccessible(true);
					lFields.add(lField);
				}
			}
		}
		return lFields;
	}

	/**
	 * Name of the key that holds a field in encoded data. The field name itself by default.
	 */
	public String convertFieldNameToKey(String pFieldName) {
		return pFieldName;
	}

	/**
	 * Name of the field that receives a key of encoded data. The key itself by default.
	 */
	public String convertKeyToFieldName(String pKey) {
		return pKey;
	}

	/**
	 * Name of the list field that collects the XML elements named pKey. Null by default, for no
	 * list.
	 */
	public String getListNameFromKey(String pKey) {
		return null;
	}

	/**
	 * Decodes an XML node into a new object of this class.
	 */
	public AbstractData decodeObject(Node pNode) {
		return XMLConverter.getInstance().decodeData(pNode, getClass());
	}

	/**
	 * Converter used to decode the answers of the services.
	 */
	public IConverter getConverter() {
		return JSONConverter.getInstance();
	}

	/**
	 * Deep copy: nested data objects and lists are copied too, so changing the copy never changes
	 * this object.
	 */
	public AbstractData copy() {
		AbstractData lCopy = buildNewInstance(getClass());
		for (Field lField : getFields()) {
			if (!Modifier.isFinal(lField.getModifiers())) {
				lCopy.setFieldValue(lField, copyValue(getFieldValue(lField)));
			}
		}
		return lCopy;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the class name, then each non-final field value.
	 */
	@Override
	public void writeToParcel(Parcel pDest, int pFlags) {
		pDest.writeString(getClass().getName());
		for (Field lField : getFields()) {
			if (!Modifier.isFinal(lField.getModifiers())) {
				pDest.writeValue(getFieldValue(lField));
			}
		}
	}

	/**
	 * Two data objects are equal when they have the same class and equal field values.
	 */
	@Override
	public boolean equals(Object pObject) {
		if (this == pObject) {
			return true;
		}
		if (pObject == null || !getClass().equals(pObject.getClass())) {
			return false;
		}
		AbstractData lOther = (AbstractData) pObject;
		for (Field lField : getFields()) {
			Object lValue = getFieldValue(lField);
			Object lOtherValue = lOther.getFieldValue(lField);
			if (lValue == null ? lOtherValue != null : !lValue.equals(lOtherValue)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		int lHash = getClass().hashCode();
		for (Field lField : getFields()) {
			Object lValue = getFieldValue(lField);
			lHash = 31 * lHash + (lValue == null ? 0 : lValue.hashCode());
		}
		return lHash;
	}

	//*******************************************************************************
	//      PRIVATE METHODS
	//*******************************************************************************

	private void readFromParcel(Parcel pSource) {
		for (Field lField : getFields()) {
			if (!Modifier.isFinal(lField.getModifiers())) {
				setFieldValue(lField, pSource.readValue(getClass().getClassLoader()));
			}
		}
	}

	private Object copyValue(Object pValue) {
		if (pValue instanceof AbstractData) {
			return ((AbstractData) pValue).copy();
		}
		if (pValue instanceof ArrayList) {
			ArrayList<Object> lList = new ArrayList<Object>();
			for (Object lItem : (ArrayList<?>) pValue) {
				lList.add(copyValue(lItem));
			}
			return lList;
		}
		// Strings and boxed values cannot change.
		return pValue;
	}

	private Object getFieldValue(Field pField) {
		try {
			return pField.get(this);
		} catch (IllegalAccessException ex) {
			throw new RuntimeException(ex);
		}
	}

	private void setFieldValue(Field pField, Object pValue) {
		// A null value leaves a primitive field at its default.
		if (pValue != null || !pField.getType().isPrimitive()) {
			try {
				pField.set(this, pValue);
			} catch (IllegalAccessException ex) {
				throw new RuntimeException(ex);
			}
		}
	}

	private static String capitalize(String pName) {
		return Character.toUpperCase(pName.charAt(0)) + pName.substring(1);
	}

}

/*
 * Builds AbstractData objects from XML by reflection: decodeFile reads a raw Android resource into
 * a string, decodeString parses it into a DOM, and decodeData fills a new instance of the
 * requested class from the root element. Attributes go to String fields named "attr_" plus the
 * attribute name. Child elements go to fields named by the data object's key conversion, to list
 * fields it reports, or to nested AbstractData objects decoded in turn. The protected filter
 * methods choose which attributes and elements are read, and by default all are. A failure on one
 * attribute or child is printed and skipped, so a partly filled object is still returned.
 */
package com.pelvenor.utils.model;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Shared through getInstance, which always builds a plain XMLConverter, so a subclass that
 * overrides the filters has to be created directly.
 */
public class XMLConverter implements IConverter {
	
	//*******************************************************************************
	//      SIGNLETON
	//*******************************************************************************
	
	private static XMLConverter instance;
	
	/**
	 * Singleton getter
	 * @return Returns the instance of the class.
	 */
	public static synchronized XMLConverter getInstance() {
		// The method is synchronized, so concurrent first calls still create only one instance.
		if (instance == null) {
			instance = new XMLConverter();
		}
		return instance;
	}
	
	//*******************************************************************************
	//      PUBLIC METHODS
	//*******************************************************************************

	/**
	 * Overrided method to decode an object into pClass type.
	 * @see com.pelvenor.utils.model.IConverter#decodeData(java.lang.Object, java.lang.Class)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <D extends AbstractData> D decodeData(Object pObject, Class<D> pClass) {
		// Any input that is not a DOM Element, including null, returns null instead of an object.
		if (Element.class.isInstance(pObject)) {
			Element lElement = (Element)pObject;
			D data = AbstractData.buildNewInstance(pClass);
			
			// The first thing to do is to "convert" xml attributes 
			Node lNode;
			List<Node> lAttrNodeList = new ArrayList<Node>();
			// getAvailableAttributes is called here and again in the loop below, so an override
			// should return the same collection both times. Null takes every attribute. Otherwise
			// only the listed names present on the element are taken, in the collection's order.
			if (getAvailableAttributes(pClass) == null) {
				for (int lIndex=0; lIndex < lElement.getAttributes().getLength(); lIndex++) {
					lNode = lElement.getAttributes().item(lIndex);
					if (lNode.getNodeType() == Node.ATTRIBUTE_NODE) {
						lAttrNodeList.add(lNode);
					}
				}
			} else {
				for (String lAttrName : getAvailableAttributes(pClass)) {
					lNode = lElement.getAttributeNode(lAttrName);
					if (lNode != null)
						lAttrNodeList.add(lNode);
				}
			}
			String lName;
			String lValue;
			String lFieldName;
			Method lSetter;
			Field lField;
			for (Node lAttrNode : lAttrNodeList) {
				lName = lAttrNode.getNodeName();
				lValue = lAttrNode.getNodeValue();
				// An attribute id="7" maps to field attr_id. A missing field throws
				// NoSuchFieldException, which is logged. Final fields and fields that are not
				// Strings are left unchanged.
				lFieldName = new StringBuilder("attr_").append(lName).toString();
				try {
					lField = data.getClass().getDeclaredField(lFieldName);
					if (!Modifier.isFinal(lField.getModifiers())) {
						lSetter = AbstractData.getSetter(pClass, lField);
						if (String.class.isAssignableFrom(lField.getType()))
							lSetter.invoke(data, lValue);
					}
				} catch (Exception ex) {
					System.err.println(new StringBuilder("Error at attribute: ")
							.append(lName)
							.append(" / fieldName: ")
							.append(lFieldName)
							.append(" / class: ")
							.append(pClass.getName())
							.toString());
					ex.printStackTrace();
				}
			}
			
			// Then, we need to "convert" xml elements
			List<Node> lChildList = new ArrayList<Node>();
			// Null takes every direct child element and skips text and comment nodes. A name list
			// uses getElementsByTagName instead, which matches descendants at any depth, so nested
			// elements with a listed name are collected too.
			if (getAvailableElements(pClass) == null) {
				for (int lIndex=0; lIndex < lElement.getChildNodes().getLength(); lIndex++) {
					lNode = lElement.getChildNodes().item(lIndex);
					if (lNode.getNodeType() == Node.ELEMENT_NODE) {
						lChildList.add(lNode);
					}
				}
			} else {
				for (String lChild : getAvailableElements(pClass)) {
					for (int lIndex=0; lIndex < lElement.getElementsByTagName(lChild).getLength(); lIndex++) {
						lNode = lElement.getElementsByTagName(lChild).item(lIndex);
						if (lNode != null && lNode.getNodeType() == Element.ELEMENT_NODE) {
							lChildList.add(lNode);
						}
					}
				}
			}
			
			String lKey;
			for (Node lChildNode : lChildList) {
				lKey = lChildNode.getNodeName();
				lFieldName = data.convertKeyToFieldName(lKey);
				try {
					// A key the data object maps to a list field is appended to the list its
					// getter returns, so repeated elements with the same key accumulate. The
					// getter must already return a list.
					if (data.getListNameFromKey(lKey) != null) {
						String lListFieldName = data.getListNameFromKey(lKey);
						lField = data.getClass().getDeclaredField(lListFieldName);
						ParameterizedType lType = (ParameterizedType)lField.getGenericType();
						// The first type argument gives the item class; for example, a field
						// declared ArrayList<Integer> yields Integer. A wildcard or type variable
						// fails this cast, and the catch below logs it.
						Class<?> lGenericType = (Class<?>)lType.getActualTypeArguments()[0];
						ArrayList<Object> lList = (ArrayList<Object>)AbstractData.getGetter(pClass, lField).invoke(data);
						Object lItem = decodeListElement(lChildNode, lGenericType);
						lList.add(lItem);
					} else {
						lField = data.getClass().getDeclaredField(lFieldName);
						if (!Modifier.isFinal(lField.getModifiers())) {
							lSetter = AbstractData.getSetter(pClass, lField);
							
							// Nested objects need a no-argument constructor that newInstance can
							// call. The child node is decoded by the new object itself, not by
							// this converter.
							if (AbstractData.class.isAssignableFrom(lField.getType())) {
								AbstractData lChildData = (AbstractData)lField.getType().newInstance();
								lChildData = lChildData.decodeObject(lChildNode);
								lSetter.invoke(data, lChildData);
							} else if (int.class.isAssignableFrom(lField.getType())) {
								lSetter.invoke(data, Integer.parseInt(getStringOfNode(lChildNode)));
							} else if (double.class.isAssignableFrom(lField.getType())) {
								lSetter.invoke(data, Double.parseDouble(getStringOfNode(lChildNode)));
							} else if (long.class.isAssignableFrom(lField.getType())) {
								lSetter.invoke(data, Long.parseLong(getStringOfNode(lChildNode)));
							} else if (boolean.class.isAssignableFrom(lField.getType())) {
								lSetter.invoke(data, Boolean.parseBoolean(getStringOfNode(lChildNode)));
							} else {
								// Boxed and String fields are set only when the first child has
								// non-empty text, so an element like <name/> leaves the field as
								// it was.
								if (lChildNode.getFirstChild() != null && lChildNode.getFirstChild().getNodeValue() != null && lChildNode.getFirstChild().getNodeValue().length() > 0) {
									if (Integer.class.isAssignableFrom(lField.getType())) {
										lSetter.invoke(data, Integer.parseInt(getStringOfNode(lChildNode)));
									} else if (Double.class.isAssignableFrom(lField.getType())) {
										lSetter.invoke(data, Double.parseDouble(getStringOfNode(lChildNode)));
									} else if (Long.class.isAssignableFrom(lField.getType())) {
										lSetter.invoke(data, Long.parseLong(getStringOfNode(lChildNode)));
									} else if (Boolean.class.isAssignableFrom(lField.getType())) {
										lSetter.invoke(data, Boolean.parseBoolean(getStringOfNode(lChildNode)));
									} else if (String.class.isAssignableFrom(lField.getType())) {
										lSetter.invoke(data, getStringOfNode(lChildNode));
									}
								}
							}
						}
					}
				} catch (Exception ex) {
					System.err.println(new StringBuilder("Error at key: ")
							.append(lKey)
							.append(" / fieldName: ")
							.append(lFieldName)
							.append(" / class: ")
							.append(pClass.getName())
							.toString());
					ex.printStackTrace();
				}
			}
			
			// Failures inside the loops were caught per item, so the object is returned even if
			// some fields were not filled.
			return data;
		} else {
			return null;
		}
	}
	
	/**
	 * Decodes a raw resource file into pClass type.
	 */
	public <D extends AbstractData> D decodeFile(Context pContext, int pRawFile, Class<D> pClass) throws Exception {
		StringBuffer fileData = new StringBuffer(1000);
		InputStream lInputStream = pContext.getResources().openRawResource(pRawFile);

		// InputStreamReader decodes the resource with the platform default charset. The resulting
		// text is then re-encoded as UTF-8 in decodeString.
		BufferedReader reader = new BufferedReader(new InputStreamReader(lInputStream));
		char[] buf = new char[1024];
		int numRead = 0;
		while((numRead=reader.read(buf)) != -1){
			String readData = String.valueOf(buf, 0, numRead);
			fileData.append(readData);
			buf = new char[1024];
		}
		reader.close();
		String lXMLString = fileData.toString();
		return decodeString(lXMLString, pClass);
	}

	/**
	 * Overrided method to decode a string into pClass type.
	 * @see com.pelvenor.utils.model.IConverter#decodeString(java.lang.String, java.lang.Class)
	 */
	@Override
	public <D extends AbstractData> D decodeString(String pString, Class<D> pClass) throws Exception {
		// DocumentBuilder.parse reads bytes, so the string is encoded again. The parser then
		// follows the encoding named in the XML declaration, or UTF-8 if there is none.
		byte[] data = pString.getBytes("UTF-8");
		ByteArrayInputStream is = new ByteArrayInputStream(data);
		
		Document lDom;
		DocumentBuilderFactory lFactory = DocumentBuilderFactory.newInstance();
		// External entities are not resolved
		try {
			// Both features turn off loading of external entities. A parser that rejects them
			// throws ParserConfigurationException, which is ignored, so parsing continues with
			// that parser's defaults.
			lFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			lFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException ex) {
			// Feature not supported by this parser
		}
		DocumentBuilder lBuilder = lFactory.newDocumentBuilder();
		lDom = lBuilder.parse(is);
		is.close();

		Element lRoot = lDom.getDocumentElement();
		// Only the document's root element is decoded, so pClass must describe the root.
		return decodeData(lRoot, pClass);
	}
	
	@Override
	public <D extends AbstractData> Object encodeData(D pData) {
		// TODO To implements.
		return null;
	}

	
	
	//*******************************************************************************
	//      PROTECTED METHODS
	//*******************************************************************************
	
	/**
	 * Class used to filter attributes we need to convert from XML to Java object.
	 * If you need to specify which attribute you want to keep or exclude from the xml parsing, you must override this method, otherwise all attributes will be converted.
	 * @param pClass Class type
	 * @return A collection of attributes name. Returns null by default.
	 */
	protected <D extends AbstractData> Collection<String> getAvailableAttributes(Class<D> pClass) {
		return null;
	}
	
	/**
	 * Class used to filter elements we need to convert from XML to Java object.
	 * If you need to specify which element you want to keep or exclude from the xml parsing, you must override this method, otherwise all elements will be converted.
	 * @param pClass Class type
	 * @return A collection of elements name. Returns null by default.
	 */
	protected <D extends AbstractData> Collection<String> getAvailableElements(Class<D> pClass) {
		return null;
	}
	
	
	
	//*******************************************************************************
	//      PRIVATE METHODS
	//*******************************************************************************
	
	@SuppressWarnings("unchecked")
	private Object decodeListElement(Node pNode, Class<?> pClass) throws Exception { 
		Object lValue = null;
		// AbstractData items recurse through decodeData, so the filters apply again for the item
		// class. Integer, Long and Double parse the first child's text; any other type receives
		// that text unchanged. An element with no children has no first child, so the call throws
		// and the caller's catch skips the item.
		if (AbstractData.class.isAssignableFrom(pClass)) {
			lValue = decodeData(pNode, (Class<AbstractData>)pClass);
		} else if (pClass.equals(Integer.class)) {
			lValue = Integer.valueOf(pNode.getFirstChild().getNodeValue());
		} else if (pClass.equals(Long.class)) {
			lValue = Long.valueOf(pNode.getFirstChild().getNodeValue());
		} else if (pClass.equals(Double.class)) {
			lValue = Double.valueOf(pNode.getFirstChild().getNodeValue());
		} else {
			lValue = pNode.getFirstChild().getNodeValue();
		}
		return lValue;
	}

	private String getStringOfNode(Node pNode) {
		StringBuffer lBuffer = new StringBuffer();
		// Concatenates the values of all direct children, so text split across text and CDATA
		// nodes, such as "12" and "34", yields "1234".
		for (int lIndex = 0; lIndex < pNode.getChildNodes().getLength(); lIndex++) {
			lBuffer.append(pNode.getChildNodes().item(lIndex).getNodeValue());
		}
		return lBuffer.toString();
	}
	
}

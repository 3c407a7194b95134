package com.pelvenor.utils.model;

/**
 * A row of a list: the data it shows and its kind.
 */
public interface IModel<D> {

	D getData();

	int getType();

}

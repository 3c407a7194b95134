/*
 * Concrete image loader that adds nothing to AbstractImageLoader.
 */
package com.pelvenor.utils.poiitems.utils;

import com.pelvenor.utils.images.AbstractImageLoader;

public class ImageLoader extends AbstractImageLoader {

}

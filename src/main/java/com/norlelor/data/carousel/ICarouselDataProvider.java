/*
 * Empty interface that declares no methods.
 */
package com.norlelor.data.carousel;

public interface ICarouselDataProvider {
}

/*
 * Empty class with no fields or members, so it holds no data.
 */
package com.altatia.app176177.Mvvm.model

class CustomerProductRatingResponse

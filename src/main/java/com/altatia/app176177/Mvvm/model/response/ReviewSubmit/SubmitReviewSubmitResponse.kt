/*
 * Has no fields, so a reply mapped to it keeps none of its content.
 */
package com.altatia.app176177.Mvvm.model.response.ReviewSubmit

class SubmitReviewSubmitResponse

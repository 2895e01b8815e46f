package com.altatia.app176177.Mvvm.model.response.RewardRedeem

/** The points the customer can redeem on this cart and the discount they give. */
data class RewardRedeemResponseModel(
    val points_balance: Long? = null,
    val points_to_redeem: Long? = null,
    val discount_amount: String? = null,
    val message: String? = null
)

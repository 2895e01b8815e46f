package com.altatia.app176177.Mvvm.model.response.Rewards

/** The points-and-rewards plugin settings. */
data class RewardRedeem(
    val wc_points_rewards_partial_redemption_enabled: String? = null,
    val wc_points_rewards_cart_max_discount: String? = null,
    val wc_points_rewards_cart_min_discount: String? = null,
    val wc_points_rewards_max_discount: String? = null,
    val wc_points_rewards_earn_points_rounding: String? = null,
    val wc_points_rewards_earn_points_ratio: String? = null,
    val wc_points_rewards_single_product_message: String? = null
)

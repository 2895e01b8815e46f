package com.altatia.app176177.Mvvm.model.response.RewardRedeem

class RewardRedeemResponseModel

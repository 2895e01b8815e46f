package com.altatia.app176177.Mvvm.views.activity.ProductDetails

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.altatia.app176177.Mvvm.adapter.ProductList.CustomerRelatedProductListAdapter
import com.altatia.app176177.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.altatia.app176177.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.altatia.app176177.Mvvm.presenter.OpenVariationItem
import com.altatia.app176177.Mvvm.presenter.VariationCondition
import com.altatia.app176177.Mvvm.viewmodel.CustomerProductDetailsViewModel
import com.altatia.app176177.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import com.altatia.app176177.RoomDatabase.CartTableEntity
import java.text.NumberFormat
import java.util.ArrayList
import java.util.HashMap

class CustomerProductDetailsActivity : AppCompatActivity(),
    OpenVariationItem, VariationCondition {

    var lan: String? = null
    private var viewModelProductDetails: CustomerProductDetailsViewModel? = null
    /**
     * Reading either lateinit property before it is assigned throws
     * UninitializedPropertyAccessException, so every read must come after assignment.
     */
    lateinit var productResponseModel: ProductResonseModel
    lateinit var settingResponse: List<SettingResponse>
    /**
     * Same lateinit rule: reading the view before it is assigned throws.
     */
    internal lateinit var viewProductRow1: View
    var _textRelatedProduct: TextView? = null
    var _productImage: String? = null
    var _productName: String? = null
    var _productType: String? = null
    var _productStatus: String? = null
    var _taxStatus: String? = null
    var _productRating: String? = null
    var _productPrice: String? = null
    var _productSaleprice: String? = null
    var _productOnsale: String? = null
    var _productPurchase: String? = null
    var _productCategory: String? = null
    var _productShortDescription: String? = null
    var _mainDescription: String? = null
    var _productVariation: String? = null
    var _productSoldIndividualy: String? = null
    var _virtual: String? = null
    var _showAdditionalInfo: Int? = null
    var _productDefault: String? = null
    var _productCount: String? = null
    var _productId: String? = null
    var _productParentId: String? = null
    var productReviewsOnOff: String? = null
    var _amsDiscountPercentage: String? = null
    var _productAmsPrice: String? = null
    var _productRewards: String? = null
    var _pointsAndReward: Boolean = false
    var _defaultProductId: String? = null
    var _relatedProductId: String? = null
    var _ratingDisplay: String? = null
    var _productExternalUrl: String? = null
    var _productIdForReview: String? = null
    var _productIdForSave: String? = null
    var maxPointsDiscount: String? = null
    var minPointsDiscount: String? = null
    var productMaxDiscount: String? = null
    var rewardRatio: String? = null
    var redeemPointsRedemption: String? = null
    var avrgRarting: String? = null
    var _amsPriceDisplay: String? = null
    var _skuCode: String? = null
    var _productPricePrivew: String? = null
    var _productSalePricePrivew: String? = null
    var _productQuantity: String? = null
    var _productBackOrder: String? = null
    var _productManageStock: String? = null
    var _productStock: String? = null
    var _productStockQuantity: Int? = null
    var _variationId: String? = null
    var averageRating: String? = null
    var _showRelatedProduct: Int? = null
    /**
     * Unlike the other product strings, this starts as "1" rather than null, so it holds a value
     * before any response is applied.
     */
    var _productReviewsOnOffApi: String? = "1"
    var currencyPostion: String = "left"
    var _wooCommerceNotiFyStockFormat = ""
    var _wooCommerceStockFormat = ""
    var priceDecimalDigit = "0"
    var _productReviewsOnOff: String? = null
    var cuurencyPostionLeft = "";
    var cuurencyPostionRight = "";
    var cuurencyPostionLeftWithSpace = "";
    var cuurencyPostionRightWithSpace = "";
    var _regularPrice: String = ""
    var wcRewardPointRounding: String? = null
    var wcRewardEarnPointMessage: String? = null
    /**
     * The number format takes the default locale when the activity is built, so later locale
     * changes do not reach it. NumberFormat instances are not synchronized, so use this one from a
     * single thread.
     */
    private val f: NumberFormat = NumberFormat.getNumberInstance()
    var baseStyle: BaseStyle? = null
    var reviewCount: String? = null
    var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null
    var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null
    private var viewModelRelatedProductList: CustomerRelatedProductListViewModel? = null

    /**
     * A nullable Int that starts at 0, not null, so null and 0 are different states.
     */
    var _productIdForVariation: Int? = 0

    /**
     * These lists start empty and belong to each instance, unlike defaultArray in the companion
     * object.
     */
    var variationValueArray = ArrayList<String>()
    var variationHeadingArray = ArrayList<String>()
    var variationArrayValue = ArrayList<String>()


    var arrCartData = ArrayList<CartTableEntity>()


    /**
     * A nullable flag that starts at false, so a null check and a false check are not the same.
     */
    var _moveToDialogOrCart: Boolean? = false

    var showOutOfStockCOndition: Int? = 0


    var _ratingCount: String? = ""

    companion object {
        /**
         * Companion members are static, so every instance of this activity shares these maps, this
         * list and this string. Their contents outlive any single screen and stay until the
         * process ends or they are cleared.
         */
        public var map: HashMap<Int, String> = HashMap<Int, String>()
        public var mapVariation: HashMap<Int, String> = HashMap<Int, String>()
        public var defaultArray: ArrayList<String> = ArrayList()
        public var _VariationValue = ""
    }


    var first: String? = null;
    var second: String? = null;
    var first_: String? = null;
    var second_: String? = null;
    var addVariationItem: OpenVariationItem? = null;
    var variationCondition: VariationCondition? = null;


}

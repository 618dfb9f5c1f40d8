package app.api

import com.quatetix.common.entity.LocalAddressEntity

class BaseConfig {

    companion object {

        /**
         *  登录/注册重置操作拼接的SM4密钥
         */
        const val A = "Z0002"

        /**
         *  校验时候的 key
         */
        const val B = "Z0003"

        /**
         *  加密验证码解析的AES密钥
         */
        const val C = "Z0004"

        /**
         *  注册和判断是否登录的 ST
         */
        const val D = "Z0005"

        /**
         *  登录第三步验证的密钥
         */
        const val E = "Z0006"

        /**
         *  0-新增或1-删除购物车？收藏？的 key
         */
        const val F = "Z0007"

        /**
         *  订单的确认,取消,评价类型，操作使用
         */
        const val G = "Z0008"

        /**
         *  收藏类型操作使用
         */
        const val H = "Z0009"

        /**
         * 修改订单/评价中订单数据时的key
         */
        const val I = "Z0010"

        /**
         * 里程相关操作使用
         */
        const val J = "Z0011"

        /**
         * 物流查询的接口
         */
        const val K = "Z0012"

        /**
         * 首页三大字段获取的固定秘钥
         */
        const val L = "Z0013"

        /**
         * 中心统计信息key
         */
        const val M = "Z0014"

        /**
         * 更多中心查询的key
         */
        const val N = "Z0020"

        const val O = "developer-system"

        /**
         * IST系统适配编码：获取服务参数的key
         */
        const val P = "R00001"

        const val Q = "R00005"

        const val R = "Z0015"

        const val S = "Z0017"

        const val T = "Z0018"

        const val U = "Z0019"

        //  隐私声明网址
        const val privacyPolicyUrl = "https://front.example/iic-api-front/h5/article/articleDetail.html?classCode=setting_protocol_declare&title=我的系统隐私声明"

        //  章程声明网址
        const val homeCharterUrl = "https://front.example/iic-api-front/h5/article/articleDetail.html?classCode=home_charter"

        //  我的系统平台服务协议（商家）
        const val merchantAgreementUrl = "https://front.example/iic-api-front/h5/article/articleDetail.html?classCode=setting_protocol_declare&title=“我的系统”平台服务协议（商家）"

        //  我的系统平台服务协议（服务商）
        const val platformAgreementUrl = "https://front.example/iic-api-front/h5/article/articleDetail.html?classCode=setting_protocol_declare&title=我的系统平台服务协议（服务商）"

        //  “我的系统”用户注册协议
        const val userRegisterUrl = "https://front.example/iic-api-front/h5/article/articleDetail.html?classCode=setting_protocol_declare&title=我的系统用户注册协议"

        //  我的系统平台-服务协议（商家）
        const val merchantServiceUrl = "https://front.example/iic-api-front/h5/article/articleDetail.html?classCode=setting_protocol_declare&title=“我的系统”平台服务协议（商家）"

        //  物流查询地址
        const val expressQueryUrl = "http://m.kuaidi100.com/result.jsp?nu="

        /**
         * 下载返回码
         */
        var statusCode = 0

        //  中心销售补贴key，用于权限准入接口
        const val salesSubsidyKey = "centerSalesSubsidy"

        //  中心商品信贷key，用于权限准入接口
        const val productCreditKey = "centerProductCreditManagement"

        //  中心健康管理key，用于权限准入接口
        const val healthOptimizedKey = "centerHealthOptimizedManagement"

        const val serviceCode = "Z0001"

        /**
         * 用户ID
         */
        var currentUserId = ""

        /**
         * 用户的 shopId
         */
        var shopId = ""

        /**
         * 用户名
         */
        var userName = ""

        /**
         * 用户注册邮箱
         */
        var email = ""

        /**
         * 用户注册手机号
         */
        var mobile = ""

        /**
         * 用户昵称
         */
        var nickName = ""

        /**
         * 用户的 ST
         */
        var st = ""

        /**
         *  城市
         */
        var cityName = ""


        /**
         * 客户获取的省市信息数据
         */
        var addressList: ArrayList<LocalAddressEntity> = arrayListOf()

        /**
         * 省信息
         */
        var provinceList: ArrayList<String> = arrayListOf()

        /**
         * 城市信息
         */
        var cityList: ArrayList<ArrayList<String>> = arrayListOf()

        /**
         * 区域信息
         */
        var districtList: ArrayList<ArrayList<ArrayList<String>>> = arrayListOf()

        //  只读，始终为空字符串
        var emptyText = ""
            private set

        //  The supplier screens read the business id (businessId, BUSINESS_ID) under this name
        var province: String
            get() = businessId
            set(value) { businessId = value }

        //  城区代码
        var district = ""

        //  城市代码
        var city = ""

        //  储存配置用的地址
        var imageHost = ""

        //  The operation group's id (BaseActivity sets it as operationGroupId), which the operation team's account screens read
        var versionName = ""

        //  The forms the callers use besides the fields above

        //  会员编号 (MainActivity reads it from MEMBER_NO)
        var storeName = ""

        //  The same member number as storeName: login writes memberNo, requests read storeName
        var memberNo: String
            get() = storeName
            set(value) { storeName = value }

        var businessId = ""

        var operationGroupId: String
            get() = versionName
            set(value) { versionName = value }

        var healthBandCode = ""

        var sessionToken = ""

        //  The located province and city: MainActivity writes them as imageHost and city
        var provinceId: String
            get() = imageHost
            set(value) { imageHost = value }

        var cityId: String
            get() = city
            set(value) { city = value }

        var nickname = ""

        var storeId = ""

        var realName = ""

        var userId = ""

        var avatar = ""

        //  The login screens write the token (the ST the requests send) as token and serverCode
        var token: String
            get() = mobile
            set(value) { mobile = value }

        var serverCode: String
            get() = mobile
            set(value) { mobile = value }

        var accountExtraIdentify = ""

        //  BaseConfig.instance / instance() / AppConfig name this object
        val instance get() = this

        fun instance() = this

        val AppConfig get() = this

        //  The token that the OkGo callbacks send, as TokenHeaderInterceptor does
        @JvmStatic
        fun cookieHeader() = mobile

        @JvmStatic
        fun walletCookieHeader() = email

        @JvmName("memberNoOf") fun getMemberNo() = memberNo
        @JvmName("storeNameOf") fun getStoreName() = storeName
        @JvmName("currentUserIdOf") fun getCurrentUserId() = currentUserId
        @JvmName("versionNameOf") fun getVersionName() = versionName
        @JvmName("provinceIdOf") fun getProvinceId() = provinceId
        @JvmName("provinceOf") fun getProvince() = province
        @JvmName("imageHostOf") fun getImageHost() = imageHost
        @JvmName("cityOf") fun getCity() = city
        @JvmName("shopIdOf") fun getShopId() = shopId
        @JvmName("cityIdOf") fun getCityId() = cityId
        @JvmName("businessIdOf") fun getBusinessId() = businessId
        @JvmName("userIdOf") fun getUserId() = userId
        @JvmName("storeCodeOf") fun getStoreCode() = memberNo
        @JvmName("extraIdentifyOf") fun getExtraIdentify() = accountExtraIdentify
        //  The share id of the service side's invitation: the member's number
        fun shareContent() = memberNo
        @JvmName("setEmailTo") fun setEmail(value: String) { email = value }
        @JvmName("setCityTo") fun setCity(value: String?) { city = value ?: "" }
        @JvmName("setImageHostTo") fun setImageHost(value: String?) { imageHost = value ?: "" }
        @JvmName("setMemberNoTo") fun setMemberNo(value: String?) { memberNo = value ?: "" }
        @JvmName("setBusinessIdTo") fun setBusinessId(value: String?) { businessId = value ?: "" }
        @JvmName("setOperationGroupIdTo") fun setOperationGroupId(value: String?) { operationGroupId = value ?: "" }
        @JvmName("setHealthBandCodeTo") fun setHealthBandCode(value: String?) { healthBandCode = value ?: "" }
        @JvmName("setSessionTokenTo") fun setSessionToken(value: String) { sessionToken = value }

    }

}

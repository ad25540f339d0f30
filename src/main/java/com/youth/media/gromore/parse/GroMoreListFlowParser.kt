/*
 * Works out how a GroMore feed ad (TTFeedAd) behaves when tapped by reflecting through its
 * internal objects, using class and field names taken from the remote parse configuration held in
 * MobMediaConstants. handleParseListFlow first checks the assist switch and the config, then loads
 * a bridge object from the ad. It picks the first GroMore config whose instance class loads, walks
 * its class chain to a field holder, and reads the slot ID and platform from it. After checking
 * the slot ID against the displayed one, it hands off to one private routine per platform. Every
 * outcome is written into the caller's params map, never returned, and each failure leaves
 * link_action_type set to UNKNOWN plus a fail_reason.
 */
package com.youth.media.gromore.parse

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.youth.mob.basic.analysis.MobMediaAnalysisHelper
import com.youth.mob.basic.constants.MobMediaConstants
import com.youth.mob.basic.helper.common.MobPackageHelper
import com.youth.mob.basic.helper.toJson
import com.youth.mob.basic.manager.assist.MobAssistParseHelper
import com.youth.mob.basic.manager.assist.bean.parse.MobParseClass
import com.youth.mob.basic.manager.assist.bean.parse.MobParseConfig
import com.youth.mob.basic.property.PrivateMobLogger
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * 聚合广告平台：信息流广告对象解析器
 */
object GroMoreListFlowParser {

    /**
     * Log tag for every PrivateMobLogger call in this object; it is the simple name of this
     * singleton's class.
     */
    private val classTarget = this::class.java.simpleName

    /**
     * 聚合广告平台：信息流广告对象解析
     */
    fun handleParseListFlow(mediaObject: TTFeedAd?, params: ConcurrentHashMap<String, Any>) {
        // The result goes only into params, which the caller reads afterwards. Every early exit
        // first sets link_action_type to UNKNOWN and a fail_reason. Some exits also set
        // parse_version, and some add data_src built from the bridge object for diagnosis.
        if (mediaObject == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "广告对象为Null"
            return
        }

        // 仅在辅助开关开启（状态不为0）时解析
        MobMediaConstants.mobAssistOption?.takeIf { it.assistStatus != 0 }?.also {
            // Each return inside this also block is a non-local return, because also is inline, so
            // it leaves handleParseListFlow entirely. The ?: run fallback below therefore runs
            // only when the option is null or assistStatus is 0, not after a failure in here.
            val mobParseCollect = MobMediaConstants.mobParseCollect
            if (mobParseCollect == null) {
                params["link_action_type"] = "UNKNOWN"
                params["fail_reason"] = "GroMore信息流广告解析配置异常"
                return
            }

            // The bridge object is loaded from the feed ad using the class name in bridgeConfig.
            // Every later reflection step starts from it, and the diagnostic data_src dumps are
            // built from it.
            val bridgeObject = MobMediaAnalysisHelper.loadObjectWithFieldClass(mediaObject, mobParseCollect.bridgeConfig?.className)
            if (bridgeObject == null) {
                params["link_action_type"] = "UNKNOWN"
                params["fail_reason"] = "GroMore信息流广告解析异常(Bridge)"
                return
            }
            try {
                val listFlowMobParseClassList = mobParseCollect.listFlowGroMore
                var mobParseClassGM: MobParseConfig? = null
                var instGroMoreFlow: Any? = null

                // 取第一个能加载出实例的解析配置
                for (mobParseGM in listFlowMobParseClassList.orEmpty()) {
                    // The list order in listFlowGroMore acts as priority. The first config whose
                    // instanceConfig class yields an instance from the bridge is used, and both
                    // the config and its instance are kept for the rest of the parse.
                    val instance = MobMediaAnalysisHelper.loadObjectWithFieldClass(bridgeObject, mobParseGM.instanceConfig?.className)
                    if (instance != null) {
                        mobParseClassGM = mobParseGM
                        instGroMoreFlow = instance
                        break
                    }
                }
                if (mobParseClassGM == null) {
                    params["link_action_type"] = "UNKNOWN"
                    params["fail_reason"] = "GroMore信息流广告解析异常(未找到解析配置)"
                    // No config matched, so no parse_version is known; only the bridge dump is
                    // attached to help work out which class names are needed.
                    params["data_src"] = GMParseFull.getFullData(bridgeObject)
                    return
                } else if (instGroMoreFlow == null) {
                    params["link_action_type"] = "UNKNOWN"
                    params["fail_reason"] = "GroMore信息流广告解析异常(Instance)"
                    params["parse_version"] = mobParseClassGM!!.configVersion.toString()
                    params["data_src"] = GMParseFull.getFullData(bridgeObject)
                    return
                }

                // fieldInstance is the object that the slot and platform fields, and every
                // platform routine, read from. It stays null unless at least one chain step below
                // has methodName "ClassName".
                var fieldInstance: Any? = null
                var currentInstance: Any? = instGroMoreFlow
                val mobParseClassConfigListGM = mobParseClassGM!!.classConfigListGM
                // Walks classConfigListGM in order, and each "ClassName" step loads the next
                // object from the previous one; entries with any other methodName are skipped. For
                // steps [ClassName A, other, ClassName B], currentInstance goes instance → A → B,
                // and fieldInstance ends as B. The return inside onEach is also non-local and ends
                // the whole parse.
                mobParseClassConfigListGM?.onEach { item ->
                    if (item.methodName == "ClassName") {
                        currentInstance = MobMediaAnalysisHelper.loadObjectWithClassName(currentInstance, item.className)
                        if (currentInstance == null) {
                            params["link_action_type"] = "UNKNOWN"
                            params["fail_reason"] = "GroMore信息流广告解析异常(${item.target})"
                            params["parse_version"] = mobParseClassGM!!.configVersion.toString()
                            params["data_src"] = GMParseFull.getFullData(bridgeObject)
                            return
                        }
                        fieldInstance = currentInstance
                    }
                }
                // fieldConfigGM supplies the field names stored under the "slot" and "platform"
                // keys, so nothing further can be read without it.
                if (mobParseClassGM!!.fieldConfigGM == null) {
                    params["link_action_type"] = "UNKNOWN"
                    params["fail_reason"] = "GroMore信息流广告解析配置异常(Field)"
                    params["parse_version"] = mobParseClassGM!!.configVersion.toString()
                    return
                }

                PrivateMobLogger.e(classTarget, "GroMore信息流广告解析对象: HashCode=${instGroMoreFlow.hashCode()}, Params=${params.toJson()}")

                // The config map maps logical keys to real field names, so the reflected names can
                // change without a code change here.
                val slotId = MobMediaAnalysisHelper.loadObjectWithFieldName(fieldInstance, mobParseClassGM!!.fieldConfigGM!!["slot"])
                val platform = MobMediaAnalysisHelper.loadObjectWithFieldName(fieldInstance, mobParseClassGM!!.fieldConfigGM!!["platform"])

                PrivateMobLogger.e(classTarget, "解析到的广告对象: HashCode=${mediaObject.hashCode()}, SlotId=$slotId, Platform=$platform")

                // params["slot_id"] must already be set by the caller. The comparison uses equals,
                // so both the value and its type have to match; for example, a String "123"
                // against an Int 123 is treated as a mismatch.
                if (params["slot_id"] != slotId) {
                    params["link_action_type"] = "UNKNOWN"
                    params["fail_reason"] = "解析到的广告ID和实际展示的广告ID不符: ParamsId=$slotId, ShowId=${params["slot_id"]}"
                    params["parse_version"] = mobParseClassGM!!.configVersion.toString()
                    return
                }

                // Slots listed in ignoredSlotList are dropped on purpose, and their fail_reason
                // starts with "Ignored:" so they can be told apart from real failures.
                val ignored = MobMediaConstants.mobParseCollect?.ignoredSlotList?.contains(slotId) == true
                if (ignored) {
                    params["link_action_type"] = "UNKNOWN"
                    params["fail_reason"] = "Ignored: GroMore信息流广告解析忽略的代码位ID: SlotId=$slotId"
                    params["parse_version"] = mobParseClassGM!!.configVersion.toString()
                    return
                }

                // Dispatches on the platform string read by reflection. Each branch checks that
                // its own class chain config exists before calling its routine with the bridge
                // object, fieldInstance and configVersion.
                when (platform) {
                    "baidu" -> {
                        val mobParseClassConfigListBQT = mobParseClassGM!!.classConfigListBQT
                        if (mobParseClassConfigListBQT == null) {
                            params["link_action_type"] = "UNKNOWN"
                            params["fail_reason"] = "百青藤信息流广告解析配置异常"
                            params["parse_version"] = mobParseClassGM!!.configVersion.toString()
                            return
                        }
                        handleParseListFlowBQT(bridgeObject, fieldInstance, params, mobParseClassConfigListBQT, mobParseClassGM!!.configVersion)
                    }
                    "pangle" -> {
                        // fieldConfigCSJ may be null here; in that case handleParseListFlowCSJ
                        // stops with a Field error only after the class chain has run.
                        val mobParseClassFieldConfigCSJ = mobParseClassGM?.fieldConfigCSJ
                        val mobParseClassConfigListCSJ = mobParseClassGM?.classConfigListCSJ
                        if (mobParseClassConfigListCSJ == null) {
                            params["link_action_type"] = "UNKNOWN"
                            params["fail_reason"] = "穿山甲信息流广告解析配置异常"
                            params["parse_version"] = mobParseClassGM!!.configVersion.toString()
                            return
                        }

                        // 广告素材信息：请求ID、标题、描述、图片
                        params["creative_id"] = mediaObject.mediaExtraInfo["request_id"] ?: ""
                        params["creative_titles"] = arrayListOf(mediaObject.title)
                        params["creative_descriptions"] = arrayListOf(mediaObject.description)
                        val descImageList = arrayListOf<String>()
                        // Null images and images with null or empty URLs are skipped, so
                        // creative_images holds only usable URLs and may be empty.
                        mediaObject.imageList?.onEach { image ->
                            if (image != null && !image.imageUrl.isNullOrEmpty()) {
                                descImageList.add(image.imageUrl)
                            }
                        }
                        params["creative_images"] = descImageList

                        handleParseListFlowCSJ(bridgeObject, fieldInstance, params, mobParseClassConfigListCSJ, mobParseClassFieldConfigCSJ, mobParseClassGM!!.configVersion)
                    }
                    "gdt" -> {
                        val mobParseClassConfigListYLH = mobParseClassGM?.classConfigListYLH
                        // The "gdt" and "ks" branches reject an empty list as well as null, while
                        // the "baidu" and "pangle" branches only reject null.
                        if (mobParseClassConfigListYLH.isNullOrEmpty()) {
                            params["link_action_type"] = "UNKNOWN"
                            params["fail_reason"] = "优量汇信息流广告解析配置异常"
                            params["parse_version"] = mobParseClassGM!!.configVersion.toString()
                            return
                        }
                        handleParseListFlowYLH(bridgeObject, fieldInstance, params, mobParseClassConfigListYLH, mobParseClassGM!!.configVersion)
                    }
                    "ks" -> {
                        val mobParseClassConfigListKS = mobParseClassGM?.classConfigListKS
                        if (mobParseClassConfigListKS.isNullOrEmpty()) {
                            params["link_action_type"] = "UNKNOWN"
                            params["fail_reason"] = "快手联盟信息流广告解析配置异常"
                            params["parse_version"] = mobParseClassGM!!.configVersion.toString()
                            return
                        }
                        handleParseListFlowKS(bridgeObject, fieldInstance, params, mobParseClassConfigListKS, mobParseClassGM!!.configVersion)
                    }
                    else -> {
                        // This is the last statement in the try block, so no return is needed;
                        // params keep the Ignored marker and the config version.
                        PrivateMobLogger.e(classTarget, "暂时不解析其他联盟的广告对象：Platform=$platform")
                        params["link_action_type"] = "UNKNOWN"
                        params["fail_reason"] = "Ignored: 暂未支持解析的广告平台: Platform=$platform"
                        params["parse_version"] = mobParseClassGM!!.configVersion.toString()
                    }
                }
            } catch (t: Throwable) {
                // Any reflection failure, including a failed cast inside the platform routines
                // called above, ends up here. The exception message and a bridge dump are recorded
                // instead of being thrown to the caller.
                t.printStackTrace()
                params["link_action_type"] = "UNKNOWN"
                params["fail_reason"] = "信息流广告解析错误: Message=${t.message}"
                params["data_src"] = GMParseFull.getFullData(bridgeObject)
            }
        } ?: run {
            // Reached only when mobAssistOption is null or assistStatus is 0; no parsing is
            // attempted.
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "Option配置为Null或开关为关闭状态"
        }
    }

    /**
     * 聚合广告平台：穿山甲信息流广告对象解析
     */
    private fun handleParseListFlowCSJ(
        bridgeObject: Any?,
        mediaObject: Any?,
        params: ConcurrentHashMap<String, Any>,
        mobParseClassConfigList: ArrayList<MobParseClass>,
        mobParseClassFieldConfig: HashMap<String, ArrayList<String>>?,
        configVersion: String
    ) {
        // mediaObject is the fieldInstance from the caller, not the TTFeedAd, so it can be null
        // when the class chain had no "ClassName" step.
        if (mediaObject == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "穿山甲信息流广告对象为Null"
            return
        }
        // The shared class chain parser runs before the field config check, so anything it writes
        // into params stays even when the Field error below is reported.
        val resultObject = GroMoreCommonParser.handleParseClassConfigList("穿山甲", bridgeObject, mediaObject, params, mobParseClassConfigList, configVersion)
        if (mobParseClassFieldConfig == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "穿山甲信息流广告解析异常(Field)"
            return
        }
        handleParseFieldsCSJ(resultObject, params, mobParseClassFieldConfig, configVersion)
        PrivateMobLogger.e(classTarget, "穿山甲信息流广告解析结果: HashCode=${mediaObject.hashCode()}, Params=${params.toJson()}")
    }

    /**
     * 穿山甲：信息流广告交互配置解析
     */
    private fun handleParseFieldsCSJ(
        mediaObject: Any?,
        params: ConcurrentHashMap<String, Any>,
        mobParseClassFieldConfig: HashMap<String, ArrayList<String>>,
        configVersion: String
    ) {
        // Fills the link and download fields from resultObject, then sets link_action_type. Each
        // lookup reads the field name list stored under one logical key of
        // mobParseClassFieldConfig. Every value is turned into a String with a "" fallback,
        // because params cannot hold null.
        if (mediaObject == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "穿山甲广告对象类型异常"
            params["parse_version"] = configVersion
            return
        }
        // 下载安装包名称
        params["download_app_name"] = MobMediaAnalysisHelper.loadObjectWithFieldNames(mediaObject, mobParseClassFieldConfig.get("app_name"))?.toString() ?: ""
        params["creative_videos"] = arrayListOf(MobMediaAnalysisHelper.loadObjectWithFieldNames(mediaObject, mobParseClassFieldConfig.get("video"))?.toString() ?: "")
        val link = MobMediaAnalysisHelper.loadObjectWithFieldNames(mediaObject, mobParseClassFieldConfig.get("link_url"))?.toString()
        params["link_url"] = link ?: ""
        val storeLink = MobMediaAnalysisHelper.loadObjectWithFieldNames(mediaObject, mobParseClassFieldConfig.get("store_link"))?.toString()
        params["store_link"] = storeLink ?: ""
        val deepLink = MobMediaAnalysisHelper.loadObjectWithFieldNames(mediaObject, mobParseClassFieldConfig.get("deep_link"))?.toString()
        params["deep_link"] = deepLink ?: ""
        val downloadLink = MobMediaAnalysisHelper.loadObjectWithFieldNames(mediaObject, mobParseClassFieldConfig.get("download_url"))?.toString()
        params["download_link"] = downloadLink ?: ""
        val downloadAppPackage = MobMediaAnalysisHelper.loadObjectWithFieldNames(mediaObject, mobParseClassFieldConfig.get("app_package"))?.toString()
        params["download_app_package"] = downloadAppPackage ?: ""
        val downloadAppIcon = MobMediaAnalysisHelper.loadObjectWithFieldNames(mediaObject, mobParseClassFieldConfig.get("app_icon"))?.toString()
        params["download_app_icon"] = downloadAppIcon ?: ""
        // The unchecked cast throws if the object is not a HashMap, and that exception reaches the
        // catch in handleParseListFlow. pro_type falls back to 0 when the map or key is missing.
        val extraParams = MobMediaAnalysisHelper.loadObjectWithFieldNames(mediaObject, mobParseClassFieldConfig.get("extra_params")) as HashMap<Any, Any>?
        val proType = extraParams?.get("pro_type") as Int? ?: 0
        // The first matching case wins: a usable deep link, then the app package check, then a
        // download link, then a store link, then a plain link, then pro_type 2. For example, with
        // an empty deep link, a failed package check, download_url "x" and a non-empty link_url,
        // the result is DOWNLOAD, not H5.
        when {
            MobPackageHelper.checkDeepLinkAvailable(deepLink) -> {
                params["link_action_type"] = "DEEPLINK"
            }
            MobPackageHelper.checkApplicationMetaData(downloadAppPackage) -> {
                params["link_action_type"] = "DEEPLINK"
            }
            !downloadLink.isNullOrEmpty() -> {
                params["link_action_type"] = "DOWNLOAD"
            }
            !storeLink.isNullOrEmpty() -> {
                params["link_action_type"] = "DOWNLOAD"
            }
            !link.isNullOrEmpty() -> {
                params["link_action_type"] = "H5"
            }
            proType == 2 -> {
                params["link_action_type"] = "LIVE"
            }
            else -> {
                params["link_action_type"] = "UNKNOWN"
            }
        }
        // linkActionType未识别状态需要添加原始数据，由dataSrc跟踪
        if (params["link_action_type"] == "UNKNOWN") {
            MobMediaConstants.mobAssistOption?.also { mobAssistOption ->
                if (mobAssistOption.reportUnknownStatus == 1) {
                    // runCatching swallows any failure of this optional lookup, so it can never
                    // replace the action type already chosen. A non-String result is ignored.
                    kotlin.runCatching {
                        val jsonDataResult = MobMediaAnalysisHelper.loadObjectWithFieldNames(mediaObject, mobParseClassFieldConfig.get("json_data"))
                        if (jsonDataResult is String) params["data_src"] = jsonDataResult
                    }
                }
            }
        }
    }

    /**
     * 聚合广告平台：快手信息流广告对象解析
     */
    private fun handleParseListFlowKS(
        bridgeObject: Any?,
        mediaObject: Any?,
        params: ConcurrentHashMap<String, Any>,
        mobParseClassConfigList: ArrayList<MobParseClass>,
        configVersion: String
    ) {
        // As in the other routines, mediaObject is the caller's fieldInstance.
        if (mediaObject == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "快手联盟信息流广告对象为Null"
            return
        }
        val resultObject = GroMoreCommonParser.handleParseClassConfigList("快手联盟", bridgeObject, mediaObject, params, mobParseClassConfigList, configVersion)
        // The field config for this routine comes from the global jsonParamsKS, not from the
        // selected MobParseConfig, so it applies whichever GroMore config matched.
        val mobParseFieldJsonDataKS = MobMediaConstants.mobParseCollect?.jsonParamsKS
        if (mobParseFieldJsonDataKS == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "快手联盟信息流广告解析配置异常(Field)"
            return
        }
        MobAssistParseHelper.handleParseFieldsKS(resultObject, params, mobParseFieldJsonDataKS, configVersion)
        PrivateMobLogger.e(classTarget, "快手联盟信息流广告解析结果: HashCode=${mediaObject.hashCode()}, Params=${params.toJson()}")
    }

    /**
     * 聚合广告平台：百青藤信息流广告对象解析
     */
    private fun handleParseListFlowBQT(
        bridgeObject: Any?,
        mediaObject: Any?,
        params: ConcurrentHashMap<String, Any>,
        mobParseClassConfigList: ArrayList<MobParseClass>,
        configVersion: String
    ) {
        if (mediaObject == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "百青藤信息流广告对象为Null"
            return
        }
        val resultObject = GroMoreCommonParser.handleParseClassConfigList("百青藤", bridgeObject, mediaObject, params, mobParseClassConfigList, configVersion)
        // This routine expects the class chain parser to return a non-empty List. Any other
        // result, including null, goes to the Argument failure branch below.
        if (resultObject is List<*> && resultObject.isNotEmpty()) {
            // 取第一个带有非空qk字段的JSON对象
            val jsonData = resultObject.firstOrNull {
                it is JSONObject && it.has("qk") && !it.optString("qk", "").isNullOrEmpty()
            } as? JSONObject
            if (jsonData == null) {
                params["link_action_type"] = "UNKNOWN"
                params["fail_reason"] = "百青藤信息流广告解析异常(Json)"
                return
            }
            val mobParseFieldJsonDataBQT = MobMediaConstants.mobParseCollect?.jsonParamsBQT
            if (mobParseFieldJsonDataBQT == null) {
                params["link_action_type"] = "UNKNOWN"
                params["fail_reason"] = "百青藤信息流广告解析配置异常(Field)"
                return
            }
            // Unlike the other platform helpers, this call gets the chosen JSON object rather than
            // the class chain result, and no configVersion.
            MobAssistParseHelper.handleParseFieldsBQT(jsonData, params, mobParseFieldJsonDataBQT)
            PrivateMobLogger.e(classTarget, "百青藤信息流广告解析结果: HashCode=${mediaObject.hashCode()}, Params=${params.toJson()}")
        } else {
            // A bridge dump is attached so the unexpected result shape can be examined.
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "百青藤信息流广告解析异常(Argument)"
            params["data_src"] = GMParseFull.getFullData(bridgeObject)
        }
    }

    /**
     * 聚合广告平台：优量汇信息流广告对象解析
     */
    private fun handleParseListFlowYLH(
        bridgeObject: Any?,
        mediaObject: Any?,
        params: ConcurrentHashMap<String, Any>,
        mobParseClassConfigList: ArrayList<MobParseClass>,
        configVersion: String
    ) {
        // mediaObject is again the caller's fieldInstance; a null one stops here before any
        // reflection.
        if (mediaObject == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "优量汇信息流广告对象为Null"
            return
        }
        val resultObject = GroMoreCommonParser.handleParseClassConfigList("优量汇", bridgeObject, mediaObject, params, mobParseClassConfigList, configVersion)
        val mobParseFieldJsonDataYLH = MobMediaConstants.mobParseCollect?.jsonParamsYLH
        // An empty jsonParamsYLH is rejected as well as null, matching the "gdt" branch's check on
        // its class list.
        if (mobParseFieldJsonDataYLH.isNullOrEmpty()) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "优量汇信息流广告解析异常(Field)"
            return
        }
        MobAssistParseHelper.handleParseFieldsYLH(resultObject, params, mobParseFieldJsonDataYLH, configVersion)
        PrivateMobLogger.e(classTarget, "优量汇信息流广告解析结果: HashCode=${mediaObject.hashCode()}, Params=${params.toJson()}")
    }

}

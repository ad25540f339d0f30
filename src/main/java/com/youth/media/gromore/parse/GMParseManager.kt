/*
 * Pulls reward-video ad details out of an ad object by reflection, guided by parse settings held
 * in MobMediaConstants, and writes the outcome into the caller's params map.
 * handleParseRewardVideo is the only public entry point. It checks the assist switch and config,
 * loads a bridge object from the ad, and picks the first matching instance config. It then walks
 * that config's class steps to a parse object, reads slot and platform fields from it, and hands
 * off to one of four per-platform handlers. Those handlers share handleParseClassConfigList for a
 * second step walk, then pass its result to a MobMediaAssistHelper routine. Every failure after
 * the null-params check writes link_action_type "UNKNOWN" and a fail_reason, and many paths also
 * add parse_version and a data_src dump of the bridge object.
 */
package com.youth.media.gromore.parse

import com.youth.mob.basic.analysis.MobMediaAnalysisHelper
import com.youth.mob.basic.constants.MobMediaConstants
import com.youth.mob.basic.helper.toJson
import com.youth.mob.basic.manager.statistic.MobMediaAssistHelper
import com.youth.mob.basic.manager.statistic.bean.parse.MobParseClass
import com.youth.mob.basic.manager.statistic.bean.parse.MobParseConfig
import com.youth.mob.basic.property.PrivateMobLogger
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * GroMore Manager
 */
object GMParseManager {

    /**
     * Log tag for the PrivateMobLogger calls; for this object it resolves to the simple class name
     * "GMParseManager".
     */
    private val classTarget: String = this::class.java.simpleName

    /**
     * Nothing is returned: the outcome reaches the caller only through params. Checks run cheapest
     * first (params, ad object, assist switch, parse config, bridge object), and only then does
     * the reflective walk run inside runCatching.
     */
    fun handleParseRewardVideo(
        mediaObject: Any?,
        params: ConcurrentHashMap<String, Any?>?
    ) {
        // Without a map there is nowhere to record the outcome, so the call ends silently with no
        // fail_reason.
        if (params == null) return
        if (mediaObject == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "GroMore激励视频广告对象为Null(Original)"
            return
        }
        // assistStatus 0 means the switch is off
        if (MobMediaConstants.mobAssistOption == null ||
            MobMediaConstants.mobAssistOption?.assistStatus == 0) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "Option配置为Null或开关为关闭状态"
            return
        }
        // Snapshot of the shared parse config, used by the checks below except the ignored-slot
        // check, which rereads MobMediaConstants; the platform handlers also reread it for their
        // JSON settings.
        val parseCollect = MobMediaConstants.mobParseCollect
        if (parseCollect == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "GroMore激励视频广告解析配置异常"
            return
        }

        // The bridge object is read from mediaObject using the configured bridge class name. Every
        // later step starts from it, and the data_src dumps describe it rather than mediaObject.
        val bridgeObject = MobMediaAnalysisHelper.loadObjectWithFieldClass(
            declaringClass = mediaObject,
            fieldName = parseCollect.bridgeConfig?.className
        )
        if (bridgeObject == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "GroMore激励视频广告解析异常(Bridge)"
            return
        }

        // Any exception thrown in this block lands in onFailure below instead of reaching the
        // caller. That includes exceptions from the reflection helpers and from the per-platform
        // handlers called here.
        runCatching {
            var instanceObject: Any? = null
            var instanceConfig: MobParseConfig? = null
            // the first config whose instance class is found on the bridge object wins
            for (config in parseCollect.rewardVideoGroMore.orEmpty()) {
                val instance = MobMediaAnalysisHelper.loadObjectWithFieldClass(
                    declaringClass = bridgeObject,
                    fieldName = config.instanceConfig?.className
                )
                if (instance != null) {
                    instanceObject = instance
                    instanceConfig = config
                    break
                }
            }

            // Reached when no config matched, including when rewardVideoGroMore is null or empty.
            // No parse_version is written because no config was chosen.
            if (instanceConfig == null) {
                params["link_action_type"] = "UNKNOWN"
                params["fail_reason"] = "GroMore激励视频广告解析异常(未找到解析配置)"
                params["data_src"] = GMParseFull.getFullData(bridgeObject)
                return@runCatching
            }
            if (instanceObject == null) {
                params["link_action_type"] = "UNKNOWN"
                params["fail_reason"] = "GroMore激励视频广告解析异常(Instance)"
                // Calling toString on a null configVersion yields the text "null", so
                // parse_version is a non-null string on these paths.
                params["parse_version"] = instanceConfig?.configVersion.toString()
                params["data_src"] = GMParseFull.getFullData(bridgeObject)
                return@runCatching
            }

            // parseObject ends as the object loaded by the last "ClassName" step, and entries with
            // any other methodName are passed over here. If the list has no "ClassName" entry,
            // parseObject stays null going into the slot and platform reads.
            var parseObject: Any? = null
            // currentObject feeds each step the previous step's result, so order in
            // classConfigListGM matters: steps [A, B] load A from the instance and then B from A.
            var currentObject: Any? = instanceObject
            instanceConfig?.classConfigListGM?.forEach {
                if (it.methodName == "ClassName") {
                    val nextObject = MobMediaAnalysisHelper.loadObjectWithClassName(
                        declaringClass = currentObject,
                        className = it.className
                    )
                    if (nextObject != null) {
                        currentObject = nextObject
                        parseObject = nextObject
                    } else {
                        params["link_action_type"] = "UNKNOWN"
                        params["fail_reason"] = "GroMore激励视频广告解析异常(${it.target})"
                        params["parse_version"] = instanceConfig?.configVersion.toString()
                        params["data_src"] = GMParseFull.getFullData(bridgeObject)
                        // Because forEach is inline, return@runCatching leaves the whole
                        // runCatching block, not just the current element, so later steps and the
                        // platform dispatch are skipped.
                        return@runCatching
                    }
                }
            }

            // fieldConfigGM maps logical keys to field names; only the "slot" and "platform" keys
            // are read here.
            val parseConfig = instanceConfig?.fieldConfigGM
            if (parseConfig == null) {
                params["link_action_type"] = "UNKNOWN"
                params["fail_reason"] = "GroMore激励视频广告解析配置异常(Field)"
                params["parse_version"] = instanceConfig?.configVersion.toString()
                return@runCatching
            }
            PrivateMobLogger.e(classTarget, "穿山甲激励视频广告解析结果: HashCode=${instanceObject.hashCode()}, Params=${params.toJson()}")

            val slotId = MobMediaAnalysisHelper.loadObjectWithFieldName(
                declaringClass = parseObject,
                fieldName = parseConfig["slot"]
            )

            val platform = MobMediaAnalysisHelper.loadObjectWithFieldName(
                declaringClass = parseObject,
                fieldName = parseConfig["platform"]
            )
            PrivateMobLogger.e(classTarget, "解析到的广告对象: HashCode=${mediaObject.hashCode()}, SlotId=$slotId, Platform=$platform")
            // The comparison uses equals on the raw values. A slot id stored in params with a
            // different type from the reflected value counts as a mismatch, while two nulls count
            // as a match. This keeps details of a different ad from being reported as the one the
            // caller showed.
            if (params["slot_id"] != slotId) {
                params["link_action_type"] = "UNKNOWN"
                params["fail_reason"] = "解析到的广告ID和实际展示的广告ID不符: ParamsId=$slotId, ShowId=${params["slot_id"]}"
                params["parse_version"] = instanceConfig?.configVersion.toString()
                return@runCatching
            }
            // The "== true" turns a missing collect or a missing list into "not ignored". Ignored
            // slots get a fail_reason prefixed "Ignored:", as does the unsupported-platform
            // branch.
            if (MobMediaConstants.mobParseCollect?.ignoredSlotList?.contains(slotId) == true) {
                params["link_action_type"] = "UNKNOWN"
                params["fail_reason"] = "Ignored: GroMore激励视频广告解析忽略的代码位ID: SlotId=$slotId"
                params["parse_version"] = instanceConfig?.configVersion.toString()
                return@runCatching
            }

            // Dispatch compares the reflected platform value with fixed strings; any other value,
            // including null, falls to the final else. The "baidu" and "pangle" branches reject
            // only a null class list, while "gdt" and "ks" also reject an empty one. An empty list
            // passed on reaches handleParseClassConfigList, which returns null for it.
            if (platform == "baidu") {
                val parseClassList = instanceConfig?.classConfigListBQT
                if (parseClassList == null) {
                    params["link_action_type"] = "UNKNOWN"
                    params["fail_reason"] = "百青藤激励视频广告解析配置异常"
                    params["parse_version"] = instanceConfig?.configVersion.toString()
                } else {
                    handleAnalysisRewardVideoBQT(bridgeObject, parseObject, params, parseClassList, instanceConfig?.configVersion)
                }
            } else if (platform == "pangle") {
                // parseField may be null here; handleAnalysisRewardVideoCSJ checks it only after
                // walking the class list.
                val parseField = instanceConfig?.fieldConfigCSJ
                val parseClassList = instanceConfig?.classConfigListCSJ
                if (parseClassList == null) {
                    params["link_action_type"] = "UNKNOWN"
                    params["fail_reason"] = "穿山甲激励视频广告解析配置异常"
                    params["parse_version"] = instanceConfig?.configVersion.toString()
                } else {
                    handleAnalysisRewardVideoCSJ(bridgeObject, parseObject, params, parseClassList, parseField, instanceConfig?.configVersion)
                }
            } else if (platform == "gdt") {
                val parseClassList = instanceConfig?.classConfigListYLH
                if (parseClassList.isNullOrEmpty()) {
                    params["link_action_type"] = "UNKNOWN"
                    params["fail_reason"] = "优量汇激励视频广告解析配置异常"
                    params["parse_version"] = instanceConfig?.configVersion.toString()
                } else {
                    handleAnalysisRewardVideoYLH(bridgeObject, parseObject, params, parseClassList, instanceConfig?.configVersion)
                }
            } else if (platform == "ks") {
                val parseClassList = instanceConfig?.classConfigListKS
                if (parseClassList.isNullOrEmpty()) {
                    params["link_action_type"] = "UNKNOWN"
                    params["fail_reason"] = "快手联盟激励视频广告解析配置异常"
                    params["parse_version"] = instanceConfig?.configVersion.toString()
                } else {
                    handleAnalysisRewardVideoKS(bridgeObject, parseObject, params, parseClassList, instanceConfig?.configVersion)
                }
            } else {
                PrivateMobLogger.e(classTarget, "暂时不解析其他联盟的广告对象：Platform=$platform")
                params["link_action_type"] = "UNKNOWN"
                params["fail_reason"] = "Ignored: 暂未支持解析的广告平台: Platform=$platform"
                params["parse_version"] = instanceConfig?.configVersion.toString()
            }
        }.onFailure {
            // Besides printing the stack trace, the exception message is stored in fail_reason and
            // data_src gets a dump of the bridge object.
            it.printStackTrace()
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "激励视频广告解析错误: Message=${it.message}"
            params["data_src"] = GMParseFull.getFullData(bridgeObject)
        }
    }

    /**
     * Walks the class list from the parse object, then passes the result, the field map and the
     * version to MobMediaAssistHelper.handleAnalysisMediaFieldCSJ. The platform label is used only
     * in the shared failure messages.
     */
    private fun handleAnalysisRewardVideoCSJ(
        bridgeObject: Any?,
        mediaObject: Any?,
        params: ConcurrentHashMap<String, Any?>,
        parseClassList: ArrayList<MobParseClass>,
        fieldParseConfig: HashMap<String, ArrayList<String>>?,
        configVersion: String?
    ) {
        // mediaObject here is the parse object from handleParseRewardVideo, which is null when no
        // "ClassName" step ran there.
        if (mediaObject == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "穿山甲激励视频广告对象为Null"
            return
        }
        // The result is null either when the walk failed, with failure keys already written to
        // params, or when the list had no recognised step.
        val parseObject = handleParseClassConfigList(
            platform = "穿山甲",
            bridgeObject = bridgeObject,
            mediaObject = mediaObject,
            params = params,
            parseClassList = parseClassList,
            configVersion = configVersion
        )
        // Unlike the failure paths in handleParseRewardVideo, this one writes no parse_version.
        if (fieldParseConfig == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "穿山甲激励视频广告解析异常(Field)"
            return
        }
        MobMediaAssistHelper.handleAnalysisMediaFieldCSJ(
            mediaAnalysisObject = parseObject,
            mediaParams = params,
            parseField = fieldParseConfig,
            parseVersion = configVersion
        )
        PrivateMobLogger.e(classTarget, "穿山甲激励视频广告解析结果: HashCode=${mediaObject.hashCode()}, Params=${params.toJson()}")
    }

    /**
     * Same shape as the CSJ handler, but it reads its JSON parse settings from the shared
     * jsonParamsYLH value instead of taking a field map argument.
     */
    private fun handleAnalysisRewardVideoYLH(
        bridgeObject: Any?,
        mediaObject: Any?,
        params: ConcurrentHashMap<String, Any?>,
        parseClassList: ArrayList<MobParseClass>,
        configVersion: String?
    ) {
        if (mediaObject == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "优量汇激励视频广告对象为Null"
            return
        }
        val parseObject = handleParseClassConfigList(
            platform = "优量汇",
            bridgeObject = bridgeObject,
            mediaObject = mediaObject,
            params = params,
            parseClassList = parseClassList,
            configVersion = configVersion
        )
        val parseJson = MobMediaConstants.mobParseCollect?.jsonParamsYLH
        // isNullOrEmpty treats an empty value as missing too, whereas the KS handler rejects only
        // null.
        if (parseJson.isNullOrEmpty()) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "优量汇激励视频广告解析异常(Field)"
            return
        }
        MobMediaAssistHelper.handleAnalysisMediaJsonYLH(
            mediaAnalysisObject = parseObject,
            mediaParams = params,
            parseJson = parseJson,
            parseVersion = configVersion
        )
        PrivateMobLogger.e(classTarget, "优量汇激励视频广告解析结果: HashCode=${mediaObject.hashCode()}, Params=${params.toJson()}")
    }

    /**
     * The annotation only declares the exception for Java callers. Any JSONException thrown here
     * propagates to the runCatching in handleParseRewardVideo and is recorded there.
     */
    @Throws(JSONException::class)
    private fun handleAnalysisRewardVideoKS(
        bridgeObject: Any?,
        mediaObject: Any?,
        params: ConcurrentHashMap<String, Any?>,
        parseClassList: ArrayList<MobParseClass>,
        configVersion: String?
    ) {
        if (mediaObject == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "快手联盟激励视频广告对象为Null"
            return
        }
        val parseObject = handleParseClassConfigList(
            platform = "快手联盟",
            bridgeObject = bridgeObject,
            mediaObject = mediaObject,
            params = params,
            parseClassList = parseClassList,
            configVersion = configVersion
        )
        val parseJson = MobMediaConstants.mobParseCollect?.jsonParamsKS
        if (parseJson == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "快手联盟激励视频广告解析配置异常(Field)"
            return
        }
        MobMediaAssistHelper.handleAnalysisMediaJsonKS(
            mediaAnalysisObject = parseObject,
            mediaParams = params,
            parseJson = parseJson,
            parseVersion = configVersion
        )
        PrivateMobLogger.e(classTarget, "快手联盟激励视频广告解析结果: HashCode=${mediaObject.hashCode()}, Params=${params.toJson()}")
    }

    /**
     * The class walk is expected to end in a List, as a "ClassNameList" step produces; the JSON
     * entry to parse is then chosen from that list.
     */
    private fun handleAnalysisRewardVideoBQT(
        bridgeObject: Any?,
        mediaObject: Any?,
        params: ConcurrentHashMap<String, Any?>,
        parseClassList: ArrayList<MobParseClass>,
        configVersion: String?
    ) {
        if (mediaObject == null) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "百青藤激励视频广告对象为Null"
            return
        }
        val parseObject = handleParseClassConfigList(
            platform = "百青藤",
            bridgeObject = bridgeObject,
            mediaObject = mediaObject,
            params = params,
            parseClassList = parseClassList,
            configVersion = configVersion
        )

        // A null result from a failed walk also fails the List test, so this branch overwrites the
        // walk's fail_reason with the Argument reason and rewrites data_src.
        if (parseObject !is List<*> || parseObject.isEmpty()) {
            params["link_action_type"] = "UNKNOWN"
            params["fail_reason"] = "百青藤激励视频广告解析异常(Argument)"
            params["data_src"] = GMParseFull.getFullData(bridgeObject)
        } else {
            // the first JSON entry carrying a non-empty "qk" value
            val json = parseObject.firstOrNull {
                // Example: for entries [a String, {"qk":""}, {"qk":"x"}], the first is not a
                // JSONObject and the second has an empty value, so the third is chosen.
                it is JSONObject &&
                    it.has("qk") &&
                    !it.optString("qk", "").isNullOrEmpty()
            } as? JSONObject
            if (json != null) {
                val parseJson = MobMediaConstants.mobParseCollect?.jsonParamsBQT
                if (parseJson == null) {
                    params["link_action_type"] = "UNKNOWN"
                    params["fail_reason"] = "百青藤激励视频广告解析配置异常(Field)"
                } else {
                    // Unlike the other handlers, no parse version is passed, and the chosen
                    // JSONObject is handed over rather than the list.
                    MobMediaAssistHelper.handleAnalysisMediaJsonBQT(
                        mediaAnalysisObject = json,
                        mediaParams = params,
                        parseJson = parseJson
                    )
                    PrivateMobLogger.e(classTarget, "百青藤激励视频广告解析结果: HashCode=${mediaObject.hashCode()}, Params=${params.toJson()}")
                }
            } else {
                params["link_action_type"] = "UNKNOWN"
                params["fail_reason"] = "百青藤激励视频广告解析异常(Json)"
            }
        }
    }

    /**
     * Walks parseClassList starting from mediaObject, feeding each step the previous step's
     * result, and returns the final object or null. A failing step records the failure in params,
     * with its target in fail_reason and a bridge-object dump, then stops the walk.
     */
    private fun handleParseClassConfigList(
        platform: String,
        bridgeObject: Any?,
        mediaObject: Any?,
        params: ConcurrentHashMap<String, Any?>,
        parseClassList: ArrayList<MobParseClass>?,
        configVersion: String?
    ): Any? {
        var parseObject = mediaObject
        // A null or empty list skips the walk and ends at the final return null, so callers never
        // get mediaObject back unchanged.
        if (!parseClassList.isNullOrEmpty()) {
            var stepResult: Any? = null
            parseClassList.forEach {
                // Steps with an unrecognised methodName are skipped and leave both parseObject and
                // stepResult unchanged.
                when (it.methodName) {
                    "ClassName" -> {
                        // Loads an object of the named class from the current object. Any null
                        // result, whatever its cause, counts as failure.
                        stepResult = MobMediaAnalysisHelper.loadObjectWithClassName(
                            declaringClass = parseObject,
                            className = it.className
                        )
                        if (stepResult != null) {
                            parseObject = stepResult
                        } else {
                            params["link_action_type"] = "UNKNOWN"
                            params["fail_reason"] = "${platform}激励视频广告解析异常(${it.target})"
                            params["parse_version"] = configVersion.toString()
                            params["data_src"] = GMParseFull.getFullData(bridgeObject)
                            // Because forEach is inline, this return leaves
                            // handleParseClassConfigList itself, so the remaining steps are not
                            // attempted.
                            return null
                        }
                    }

                    "ClassNameList" -> {
                        // Uses the plural helper. The BQT handler accepts the final walk result
                        // only if it is a non-empty List.
                        stepResult = MobMediaAnalysisHelper.loadObjectsWithClassName(
                            declaringClass = parseObject,
                            className = it.className
                        )
                        if (stepResult != null) {
                            parseObject = stepResult
                        } else {
                            params["link_action_type"] = "UNKNOWN"
                            params["fail_reason"] = "${platform}激励视频广告解析异常(${it.target})"
                            params["parse_version"] = configVersion.toString()
                            params["data_src"] = GMParseFull.getFullData(bridgeObject)
                            return null
                        }
                    }

                    "FieldName" -> {
                        // Reads the named field from the current object. Any null result counts as
                        // failure, whether the field is missing or merely holds null.
                        stepResult = MobMediaAnalysisHelper.loadObjectWithFieldName(
                            declaringClass = parseObject,
                            fieldName = it.fieldName
                        )
                        if (stepResult != null) {
                            parseObject = stepResult
                        } else {
                            params["link_action_type"] = "UNKNOWN"
                            params["fail_reason"] = "${platform}激励视频广告解析异常(${it.target})"
                            params["parse_version"] = configVersion.toString()
                            params["data_src"] = GMParseFull.getFullData(bridgeObject)
                            return null
                        }
                    }

                    "DeclaringClassName" -> {
                        // Both the step's fieldClassName and its declaringClassName are handed to
                        // the helper, which takes the current object as its starting point.
                        stepResult = MobMediaAnalysisHelper.loadObjectWithDeclaringClass(
                            declaringClass = parseObject,
                            fieldName = it.fieldClassName,
                            targetName = it.declaringClassName,
                        )
                        if (stepResult != null) {
                            parseObject = stepResult
                        } else {
                            params["link_action_type"] = "UNKNOWN"
                            params["fail_reason"] = "${platform}激励视频广告解析异常(${it.target})"
                            params["parse_version"] = configVersion.toString()
                            params["data_src"] = GMParseFull.getFullData(bridgeObject)
                            return null
                        }
                    }
                }
            }
            // stepResult holds the last recognised step's result, which equals parseObject after
            // a full success. If no step had a recognised methodName, stepResult is still null, so
            // null is returned rather than mediaObject.
            return stepResult
        }
        return null
    }
}

/*
 * Declares the app's HTTP endpoints as a Retrofit interface and builds one shared implementation
 * of it. The companion creates one OkHttp client and one Retrofit instance on the first
 * getInstance call, so MyApp's context and user must be ready by then. Each request passes through
 * an interceptor that adds the current user id as the uid header. Gson reads the body, and
 * MainThreadCallAdapterFactory turns the call into an Observable that does its network work on the
 * IO scheduler and delivers results on the main thread.
 */
package cn.callerio.news.network.api

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.model.User
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.LittleVideoBean
import cn.callerio.news.model.NavDialogInfo
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailConfigInfo
import cn.callerio.news.model.HotArticleWidgetData
import cn.callerio.news.model.CreativeIncomeRankItem
import cn.callerio.news.model.UGCVideoDetail
import cn.callerio.news.ui.splash.helper.AppConfig
import cn.callerio.news.model.taskcenter.TaskCenterItemInfo
import cn.callerio.news.model.clockpacket.ClockPacketTask
import cn.callerio.news.model.clockpacket.ResponseConfig
import cn.callerio.news.model.clockpacket.RewardHisItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.lang.reflect.Type

/** The app's server API. Requests run on the IO scheduler and their results reach subscribers on the main thread. */
interface ApiService {
    @POST("user/register")
    fun registerUser(): Observable<BaseResponseModel<User>>

    @GET("app/config")
    fun appConfig(): Observable<BaseResponseModel<AppConfig>>

    @GET("task/list")
    fun taskList(): Observable<BaseResponseModel<List<TaskCenterItemInfo>>>

    /**
     * Retrofit accepts Field parameters only under FormUrlEncoded; a null action is left out of
     * the form body instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("task/complete")
    fun completeTask(@Field("action") action: String?): Observable<BaseResponseModel<TaskCenterItemInfo>>

    @GET("lv/list")
    fun littleVideoList(@Query("page") page: Int): Observable<BaseResponseModel<List<LittleVideoBean>>>

    @GET("lv/user/list")
    fun littleVideoUserList(@Query("page") page: Int): Observable<BaseResponseModel<List<LittleVideoBean>>>

    /**
     * This endpoint yields the bare ArticleDetailConfigInfo, not a BaseResponseModel envelope, so
     * youthSubscribe does not apply to it; a null id or catid is dropped from the query.
     */
    @GET("lv/detail")
    fun fetchLittileVideoDetail(@Query("id") id: String?, @Query("catid") catid: String?, @Query("source_type") sourceType: Int): Observable<ArticleDetailConfigInfo>

    @FormUrlEncoded
    @POST("lv/digg")
    fun diggPut(@Field("id") id: String?, @Field("type") type: Int, @Field("source_type") sourceType: Int): Observable<BaseResponseModel<Any>>

    @FormUrlEncoded
    @POST("lv/share")
    fun littleVideoShare(@Field("id") id: String?, @Field("way") way: String): Observable<BaseResponseModel<NavDialogInfo>>

    @FormUrlEncoded
    @POST("user/wx_login")
    fun wxLogin(@Field("code") code: String): Observable<BaseResponseModel<User>>
    @GET("clock_packet/config")
    fun clockPacketConfig(): Observable<BaseResponseModel<ResponseConfig>>

    @GET("clock_packet/task")
    fun clockPacketTask(): Observable<BaseResponseModel<ClockPacketTask>>

    /** Grabs newest first; uid, date and hourIndex narrow the list when not empty. */
    @GET("clock_packet/receive_list")
    fun receiveList(@Query("page") page: Int, @Query("page_size") pageSize: Int, @Query("uid") uid: String?,
                    @Query("date") date: String, @Query("hour_index") hourIndex: String): Observable<BaseResponseModel<List<RewardHisItem>>>

    /**
     * Empty date or hour_index strings are still sent as empty fields, unlike null values, which
     * Retrofit leaves out.
     */
    @FormUrlEncoded
    @POST("clock_packet/grab")
    fun clockPacketGrab(@Field("date") date: String, @Field("hour_index") hourIndex: String): Observable<BaseResponseModel<RewardHisItem>>

    @FormUrlEncoded
    @POST("clock_packet/task_read")
    fun clockPacketTaskRead(@Field("task_id") taskId: String, @Field("task_type") taskType: String): Observable<BaseResponseModel<Int>>

    @GET("widget/hot_articles")
    fun widgetNewHotArticles(): Observable<BaseResponseModel<HotArticleWidgetData>>

    @POST("widget/add")
    fun addHotArticleWidget(): Observable<BaseResponseModel<Int>>

    @FormUrlEncoded
    @POST("littlevideo/publish")
    fun publish(
        @Field("title") title: String?, @Field("desc") desc: String?, @Field("url") url: String,
        @Field("file_duration") fileDuration: String?, @Field("file_size") fileSize: String?, @Field("md5") md5: String?
    ): Observable<BaseResponseModel<UGCVideoDetail>>

    @GET("littlevideo/earning_top")
    fun littleVideoEarningTop(): Observable<BaseResponseModel<List<CreativeIncomeRankItem>>>

    @GET("littlevideo/my_uploads")
    fun myLittleVideoUploads(): Observable<BaseResponseModel<List<UGCVideoDetail>>>

    @FormUrlEncoded
    @POST("user/bind_phone")
    fun bindPhone(@Field("phone") phone: String): Observable<BaseResponseModel<Any>>

    companion object {
        // Kotlin's lazy is synchronized by default, so callers that arrive at the same time on
        // first use still share one instance; Retrofit rejects a base URL that does not end in a
        // slash.
        private val service: ApiService by lazy {
            // The interceptor runs for every request, so the header follows whoever is signed in
            // at send time; a null user id sends an empty value, and header() replaces any uid
            // already set.
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val uid = MyApp.getUser().userId ?: ""
                chain.proceed(chain.request().newBuilder().header("uid", uid).build())
            }.build()
            Retrofit.Builder()
                .baseUrl(MyApp.getAppContext().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(MainThreadCallAdapterFactory)
                .build()
                .create(ApiService::class.java)
        }

        @JvmStatic
        fun getInstance(): ApiService = service
    }

    /**
     * Wraps the RxJava2 factory created with Schedulers.io(), which subscribes every call on IO,
     * and adds a switch to the main thread on top of it.
     */
    private object MainThreadCallAdapterFactory : CallAdapter.Factory() {
        private val rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())

        @Suppress("UNCHECKED_CAST")
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // A null from the Rx factory means the return type is not an Rx type; returning null
            // lets Retrofit fall through to its built-in adapters, such as the one for a plain
            // Call.
            val adapter = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
            return object : CallAdapter<Any, Any> {
                override fun responseType(): Type = adapter.responseType()
                /**
                 * The cast expects an Observable, which every method of this interface declares;
                 * observeOn moves only the emissions, so the request itself still runs on IO.
                 */
                override fun adapt(call: Call<Any>): Any =
                    (adapter.adapt(call) as Observable<*>).observeOn(AndroidSchedulers.mainThread())
            }
        }
    }
}

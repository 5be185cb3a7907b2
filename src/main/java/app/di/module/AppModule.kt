/*
 * Provides the application-wide singletons. Context comes from the bound Application and feeds
 * preferences, device info, UI helper and analytics. AppConfig supplies the @Named("mobile") base
 * URL, which joins the OkHttpClient to build the Retrofit ScriptApi. ScriptApi, AppPreferences and
 * AppUtils are then combined into the Repository.
 */
package app.di.module

import android.app.Application
import android.content.Context
import app.base.AnalyticsTracker
import app.base.FirebaseAnalyticsTracker
import app.config.AppConfig
import app.common.AppPreferences
import app.common.AppUtils
import app.common.Repository
import app.script.ScriptApi
import app.script.DeviceInfoImpl
import app.script.AppPreferencesImpl
import app.script.HtmlFetcher
import app.script.JsHtmlFetcher
import app.script.JsonMapper
import app.script.PageLookup
import app.script.PageLookupFactoryImpl
import app.script.ScriptRepositoryImpl
import app.script.UiHelper
import app.script.UiHelperImpl
import com.zendelio.module.architecture.CcAppPreferences
import com.zendelio.module.architecture.retrofit.CcJsonConverterFactory
import com.zendelio.module.architecture.retrofit.CcRxJava2CallAdapterFactory
import com.zendelio.module.common.tools.CcServerSwitcher
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton

@Module
internal class AppModule {

  /**
   * Context here is the Application instance, so every Context-based singleton holds the
   * application context rather than a screen's.
   */
  @Provides @Singleton fun provideContext(application: Application): Context = application

  /**
   * The repository's three dependencies are all provided in this module and share their singleton
   * instances.
   */
  @Provides @Singleton fun provideRepository(
    preferenceService: AppPreferences,
    apiService: ScriptApi,
    utils: AppUtils
  ): Repository = ScriptRepositoryImpl(
    preferenceService,
    apiService,
    utils
  )

  @Provides @Singleton fun providePreferenceService(context: Context): AppPreferences =
    AppPreferencesImpl(CcAppPreferences(context))

  @Provides @Singleton fun provideStorage(context: Context): UiHelper =
    UiHelperImpl(context)

  @Provides @Singleton fun provideAppUtils(context: Context): AppUtils =
    DeviceInfoImpl(context)

  @Provides @Singleton fun provideWebViewScrapService(): HtmlFetcher =
    JsHtmlFetcher()

  @Provides @Singleton @Named("mobile") fun provideApiUrl(config: AppConfig): String =
    config.apiMobileUrl

  @Provides @Singleton fun provideConfig(): AppConfig = AppConfig.getInstance()

  @Provides @Singleton fun provideServerSwitcher(config: AppConfig): CcServerSwitcher =
    config.switcher

  /**
   * Connect and read timeouts are 30 seconds each. The logging interceptor's level is NONE, so it
   * records nothing.
   */
  @Provides @Singleton fun provideOkHttpClient(): OkHttpClient {
    val logging = HttpLoggingInterceptor()
    logging.level = HttpLoggingInterceptor.Level.NONE

    return OkHttpClient.Builder()
      .connectTimeout(30, TimeUnit.SECONDS)
      .readTimeout(30, TimeUnit.SECONDS)
      .addInterceptor(logging)
      .build()
  }

  @Provides @Singleton fun provideResultFactory(): PageLookup.PageLookupFactory = PageLookupFactoryImpl()

  @Provides @Singleton fun provideApiService(
    @Named("mobile") baseUrl: String,
    client: OkHttpClient
  ): ScriptApi {
    // Retrofit rejects a base URL that does not end with "/". Responses are converted with
    // JsonMapper, and calls are adapted to RxJava2 types.
    return Retrofit.Builder()
      .baseUrl(baseUrl)
      .client(client)
      .addCallAdapterFactory(CcRxJava2CallAdapterFactory.create())
      .addConverterFactory(CcJsonConverterFactory.create(JsonMapper()))
      .build()
      .create(ScriptApi::class.java)
  }

  @Provides @Singleton fun provideAnalyticsTracker(context: Context): AnalyticsTracker =
    FirebaseAnalyticsTracker(FirebaseAnalytics.getInstance(context))
}

/*
 * Fetches search result ids for a project from a remote server with one blocking HTTP GET and
 * parses the JSON reply with Gson.
 */
package com.allalin.articlelibrary.data.retrofit.calls

import android.content.Context
import com.allalin.articlelibrary.BuildConfig
import java.io.IOException
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

object SearchCalls {

    /**
     * Gson fills items from the reply's items array, and it stays null when the reply has none.
     */
    class SearchApiModel(val items: List<String>?)

    interface SearchService {
        @GET("projects/{projectId}/search")
        fun search(@Path("projectId") projectId: String, @Query("q") query: String?, @Query("device_type") deviceType: String): Call<SearchApiModel>
    }

    /**
     * Blocks the calling thread, so it must not run on the main thread. The twx.server.url system
     * property overrides the built-in server URL when set. A null body, as with an error status,
     * becomes an IOException.
     */
    fun searchSync(context: Context, projectId: String, query: String?, deviceType: String) =
        Retrofit.Builder().baseUrl(System.getProperty("twx.server.url", BuildConfig.TWX_SERVER_URL))
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(SearchService::class.java).search(projectId, query, deviceType).execute().body() ?: throw IOException()
}

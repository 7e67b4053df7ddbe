/*
 * Sends POST requests through one shared Ktor client, adding every header registered through init
 * before the caller's optional builder runs.
 */
package kr.pelrino.xtheia.theia.simplediscord.http

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse

import kr.pelrino.xtheia.theia.inkt.color.LegacyColors
import kr.pelrino.xtheia.theia.inkt.log.Logger

object Http
{
    suspend fun post(url: String, body: String, builder: (HttpRequestBuilder.() -> Unit)? = null): HttpResponse
    {
        return client.post(url) {
            headers {
                defaultHeaders.forEach { append(it.key, it.value) }
            }
            setBody(body)
            // Runs last, so the caller can append more headers or replace the body set above.
            builder?.invoke(this)
        }
    }

    private val client = HttpClient()

    internal val defaultHeaders: MutableMap<String, String> = mutableMapOf()

    private val logger = Logger("http", LegacyColors.Gray)

    fun init(headers: Map<String, String>)
    {
        // Later calls add to earlier ones, and a repeated key takes the newest value.
        defaultHeaders.putAll(headers)
    }

}

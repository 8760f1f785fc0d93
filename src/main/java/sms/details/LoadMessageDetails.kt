/*
 * Fills a message's parsed details, first from a JSON file named after the message id in the cache
 * directory, then from the parser extension service. It assigns the result on the main thread, and
 * returns early when the details already report being parsed.
 */
package sms.details

import app.notifications.getParsedDetailsCache
import app.notifications.getParserExtensions
import com.eldebex.smsparser.cleversms.model.MessageDetailsModel
import com.eldebex.smsparser.cleversms.model.MessageModel
import com.eldebex.smsparser.cleversms.model.ParserDetailsModel
import com.eldebex.smsparser.dto.Parser
import com.eldebex.smsparser.dto.ParserHistory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoadMessageDetails(private val model: MessageModel) {

    /**
     * Works on a background thread.
     */
    suspend fun invoke() {

        val details = model.details?.value
        // details is null when model.details or its value is null, and loading goes on in that
        // case.
        if (details != null && details.parsed()) return

        // load from cache
        val cache = getParsedDetailsCache()
        // A read or parse error of the cache file is printed and treated like a missing file.
        var parserDetails: MessageDetailsModel? = try {
            // For message id 42 the file is 42.json.
            val file = File(cache.context.cacheDir, String.format("%s.json", model.id))
            if (file.exists()) {
                cache.gson.fromJson(file.readText(), MessageDetailsModel::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (parserDetails == null) {
            // load from parsers
            val parserList = mutableListOf<ParserDetailsModel>()

            val parserService = try {
                getParserExtensions().bind()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Only an answer of the parsers is cached; a failed bind or lookup is tried again on
            // the next load.
            var answered = false
            if (parserService != null) {
                model.run {
                    try {
                        val histories = parserService.findHistories(address, body, date, id)
                        if (histories != null && histories.size > 0) {
                            // Each map entry pairs a parser with its history for this message. An
                            // entry of another type throws, is caught below and leaves answered
                            // false, but the entries added before it stay in the result.
                            for (entry in (histories as Map<*, *>).entries) {
                                val parser = entry.key as Parser
                                val history = entry.value as ParserHistory
                                parserList.add(
                                    ParserDetailsModel(parser.id, parser.caption, history)
                                )
                            }
                        }
                        answered = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Built even without a service, so the result is an empty list rather than null.
            parserDetails = MessageDetailsModel(parserList)
            // cache it
            val repository = getParsedDetailsCache()
            try {
                val json = repository.gson.toJson(parserDetails)
                val file = File(repository.context.cacheDir, String.format("%s.json", model.id))
                if (answered) file.writeText(json!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // post the result on the main thread
        GlobalScope.launch(Dispatchers.Main) {
            // Launched in GlobalScope and not awaited, so invoke returns before parsedDetails is
            // set.
            model.parsedDetails = parserDetails
        }
    }
}

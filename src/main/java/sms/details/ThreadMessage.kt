package sms.details

/**
 * Address, body and date of one message of a thread, as ConversationUtils.loadMessages reads them.
 */
class ThreadMessage(val address: String?, val body: String?, val date: Long)

package app.flow

import m2.w_2

internal suspend fun w_2.syncTask(
    holder: Holder,
    request: SyncRequest,
    final: Action
) {
    val result = holder.loader.load(request)
    when {
        // This is checked only after loading, so a cancelled request sets the flag and skips
        // dispatch.
        holder.loader.options.cancelled -> {
            holder.flag.set(true)
            return
        }
        else -> {
            f2.i_2.q(this, holder.dispatcher, RefreshDispatch(result, holder, final, null), 2)
        }
    }
}

/*
 * Persists a queue of finished episodes and their durations for each user and task, stored as a
 * JSON list in key-value storage. Recording adds an episode once, reading validates and sorts the
 * list, and pruning drops everything up to a given episode. All three take one process-wide lock,
 * so their read-modify-write steps never interleave.
 */
package com.elvolio.xianying.helper

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MustGetCompletionQueue(
    private val storage: Storage
) {

    interface Storage {

        fun get(key: String): String?

        fun put(key: String, value: String): Boolean

    }

    class SharedPreferencesStorage(context: Context) : Storage {

        private val preferences =
            context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

        override fun get(key: String): String? = preferences.getString(key, null)

        /**
         * commit writes synchronously; its Boolean becomes the result of recordCompletion and
         * pruneCompletions.
         */
        override fun put(key: String, value: String) =
            preferences.edit().putString(key, value).commit()

    }

    data class Completion(
        val episode: Int,
        val duration: Int
    )

    private val gson = Gson()

    private val completionListType = object : TypeToken<List<Completion>>() {}.type

    class CompletionEpisodeComparator : Comparator<Completion> {
        override fun compare(o1: Completion, o2: Completion): Int {
            return compareValues(o1.episode, o2.episode)
        }
    }
    class CompletionEpisodeSortComparator : Comparator<Completion> {
        override fun compare(o1: Completion, o2: Completion): Int {
            return compareValues(o1.episode, o2.episode)
        }
    }
    /**
     * 记录一集已经播放完成，等待即时上报的待上报队列
     */
    fun recordCompletion(userId: String, taskId: Long, episode: Int, duration: Int) =
        synchronized(LOCK) {
            require(episode > 0 && duration > 0)
            // Re-entering LOCK through getCompletions works because JVM monitors are reentrant.
            val completions = getCompletions(userId, taskId)
                .associateBy(Completion::episode)
                .toMutableMap()
            // An episode already queued keeps its first duration. For example, with [2] stored,
            // recording 1 saves [1, 2], while recording 2 again changes nothing.
            if (!completions.containsKey(episode)) {
                completions[episode] = Completion(
                    episode,
                    duration
                )
            }
            val value = gson.toJson(completions.values.sortedWith(CompletionEpisodeComparator()))
            storage.put(buildKey(userId, taskId), value)
        }

    /**
     * 构建任务的唯一标识
     */
    private fun buildKey(userId: String, taskId: Long) =
        run {
            // This throws IllegalArgumentException unless userId is all digits and taskId is
            // positive; userId "42" with taskId 7 gives "user_42_task_7".
            require(userId matches Regex("[0-9]+") && taskId > 0)
            "user_${userId}_task_$taskId"
        }

    /**
     * 获取待完成集数记录列表
     */
    fun getCompletions(userId: String, taskId: Long): List<Completion> =
        synchronized(LOCK) {
            val key = buildKey(userId, taskId)
            // A missing key means an empty queue. Stored data that parses to null, has
            // non-positive values or repeats an episode throws IllegalStateException.
            val value = storage.get(key) ?: return emptyList()
            val completions =
                gson.fromJson<List<Completion>>(value, completionListType)
                    ?: error("Invalid completion queue")
            check(completions.all { it.episode > 0 && it.duration > 0 }) {
                "Invalid completion record"
            }
            check(completions.map(Completion::episode).distinct().size == completions.size) {
                "Duplicate completion record"
            }
            return completions.sortedWith(CompletionEpisodeSortComparator())
        }

    /**
     * 移除某一集及之前的记录
     */
    fun pruneCompletions(userId: String, taskId: Long, episode: Int) =
        synchronized(LOCK) {
            require(episode > 0)
            // Only later episodes are kept: with 1, 3 and 5 stored, pruning at 3 saves [5]. An
            // emptied queue is stored as an empty JSON list.
            val completions =
                getCompletions(userId, taskId).filter { it.episode > episode }
            val value = gson.toJson(completions)
            val key = buildKey(userId, taskId)
            storage.put(key, value)
        }

    companion object {

        private const val PREFERENCES_NAME = "must_get_pending_completions"

        private val LOCK = Any()

    }

}

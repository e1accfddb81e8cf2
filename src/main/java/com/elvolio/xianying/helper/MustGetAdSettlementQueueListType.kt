/*
 * Gson type token describing a JSON list of untyped elements.
 */
package com.elvolio.xianying.helper

import com.google.gson.reflect.TypeToken

class MustGetAdSettlementQueueListType : TypeToken<List<Any>>()

/*
 * Holds the requested service types, which Builder collects one addScope call at a time, keeping
 * call order and duplicates.
 */
package com.hihonor.vision.detector

class Configuration(scopes: List<ServiceType>) {

    var mScopeList = scopes

    companion object {
        @JvmStatic
        fun newBuilder(): Builder {
            return Builder()
        }
    }

    class Builder {
        private val scopeList = arrayListOf<ServiceType>()

        fun addScope(type: ServiceType) : Builder {
            scopeList.add(type)
            return this
        }

        fun build() : Configuration = Configuration(scopeList)
    }
}

package com.draledor.xike.core.constant

/**
 * Read-only extra keys for a result's type and text, plus result codes: 1 success, 2 failure.
 */
class ZXingConstant{
    companion object{
        var RESULT_TYPE = "result_type"
            private set
        var RESULT_STRING = "result_string"
            private set
        var RESULT_SUCCESS = 1
            private set
        var RESULT_FAILED = 2
            private set
    }
}

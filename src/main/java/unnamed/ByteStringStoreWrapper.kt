/*
 * Wraps a protobuf ByteStringStore builder so callers can set its byte value and then build the
 * message.
 */
package unnamed

import com.google.protobuf.ByteString
import unnamed.ByteStringStoreOuterClass.ByteStringStore

class ByteStringStoreWrapper(private val builder: ByteStringStore.Builder) {
    companion object {
        fun wrap(builder: ByteStringStore.Builder): ByteStringStoreWrapper {
            return ByteStringStoreWrapper(builder)
        }
    }

    fun build(): ByteStringStore {
        return builder.build() as ByteStringStore
    }

    /**
     * setValue sets a single field, so each call overwrites the value from any earlier call.
     */
    fun addValue(value: ByteString) {
        builder.setValue(value)
    }
}

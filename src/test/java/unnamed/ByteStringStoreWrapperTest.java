/*
 * Checks that after two values are added through the wrapper, the built store's value holds only
 * the second.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.protobuf.ByteString;
import org.junit.jupiter.api.Test;
import unnamed.ByteStringStoreOuterClass.ByteStringStore;

class ByteStringStoreWrapperTest {
    @Test
    void buildHoldsTheLastValueAdded() {
        ByteStringStoreWrapper wrapper = ByteStringStoreWrapper.Companion.wrap(ByteStringStore.newBuilder());
        wrapper.addValue(ByteString.copyFromUtf8("first"));
        wrapper.addValue(ByteString.copyFromUtf8("second"));
        assertEquals(ByteString.copyFromUtf8("second"), wrapper.build().getValue());
    }
}

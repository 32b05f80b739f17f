/*
 * Maps protobuf field label numbers to FieldDescriptorProto.Label constants through Label.valueOf;
 * a number with no matching label yields null.
 */
package unnamed;

import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Internal;

public final class LabelValueMap implements Internal.EnumLiteMap<DescriptorProtos.FieldDescriptorProto.Label> {

    @Override
    public DescriptorProtos.FieldDescriptorProto.Label findValueByNumber(int number) {
        return DescriptorProtos.FieldDescriptorProto.Label.valueOf(number);
    }
}

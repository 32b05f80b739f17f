/*
 * Protobuf parser for DescriptorProto messages: the inherited AbstractParser entry points for
 * bytes and streams funnel into parsePartialFrom, which builds the message straight from the coded
 * stream with the given extension registry.
 */
package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class DescriptorProtoParser extends AbstractParser<DescriptorProtos.DescriptorProto> {
    @Override
    public DescriptorProtos.DescriptorProto parsePartialFrom(CodedInputStream codedInputStream,
                                                             ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return new DescriptorProtos.DescriptorProto(codedInputStream, extensionRegistryLite, null);
    }
}

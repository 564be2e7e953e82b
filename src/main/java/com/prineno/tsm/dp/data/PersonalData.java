/*
 * Reads and writes the protocol buffers wire form by hand with CodedInputStream and
 * CodedOutputStream. toByteArray writes each DGIData as field 1, with its byte count first, and
 * parseFrom reads each field-1 entry under a limit of that count so DGIData.parse stops at the
 * entry's end. Empty strings are not written and parse back as "".
 */
package com.prineno.tsm.dp.data;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The personalisation data file of a card (see {@link com.prineno.tsm.fw.common.module.DgiModule}), in protocol
 * buffers form: message DpData { repeated DGIData dgi = 1; } and message DGIData { string dginame = 1;
 * string dgivalue = 2; }.
 */
public final class PersonalData {

	private PersonalData() {
	}

	public static final class DGIData {
		private final String dginame;
		private final String dgivalue;

		private DGIData(String dginame, String dgivalue) {
			this.dginame = dginame;
			this.dgivalue = dgivalue;
		}

		public String getDginame() {
			return dginame;
		}

		public String getDgivalue() {
			return dgivalue;
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		public static final class Builder {
			private String dginame = "";
			private String dgivalue = "";

			public Builder setDginame(String value) {
				dginame = value;
				return this;
			}

			public Builder setDgivalue(String value) {
				dgivalue = value;
				return this;
			}

			public DGIData build() {
				return new DGIData(dginame, dgivalue);
			}
		}

		/**
		 * Empty fields are left out, so size must skip exactly the same ones.
		 */
		private void writeTo(CodedOutputStream out) throws IOException {
			if (!dginame.isEmpty())
				out.writeString(1, dginame);
			if (!dgivalue.isEmpty())
				out.writeString(2, dgivalue);
		}

		/**
		 * This must match writeTo byte for byte, because toByteArray writes it as the entry's
		 * length prefix.
		 */
		private int size() {
			return (dginame.isEmpty() ? 0 : CodedOutputStream.computeStringSize(1, dginame))
					+ (dgivalue.isEmpty() ? 0 : CodedOutputStream.computeStringSize(2, dgivalue));
		}

		private static DGIData parse(CodedInputStream in) throws IOException {
			Builder b = newBuilder();
			// readTag gives 0 at the limit that parseFrom pushed, which ends this entry.
			for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
				// The low three bits are the wire type and the rest is the field number: tag 18 is
				// field 2 with wire type 2.
				switch (tag >>> 3) {
				case 1:
					b.setDginame(in.readString());
					break;
				case 2:
					b.setDgivalue(in.readString());
					break;
				default:
					// Unknown fields are skipped, so entries with extra fields still parse.
					in.skipField(tag);
				}
			}
			return b.build();
		}
	}

	public static final class DpData {
		private final List<DGIData> dgi;

		private DpData(List<DGIData> dgi) {
			this.dgi = Collections.unmodifiableList(dgi);
		}

		public List<DGIData> getDgiList() {
			return dgi;
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		public static DpData parseFrom(InputStream input) throws IOException {
			CodedInputStream in = CodedInputStream.newInstance(input);
			List<DGIData> list = new ArrayList<DGIData>();
			for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
				if (tag >>> 3 == 1) {
					// pushLimit returns the outer limit, which popLimit restores after the entry
					// so the next readTag sees the rest of the stream.
					int limit = in.pushLimit(in.readRawVarint32());
					list.add(DGIData.parse(in));
					in.popLimit(limit);
				} else {
					in.skipField(tag);
				}
			}
			return new DpData(list);
		}

		public byte[] toByteArray() {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				CodedOutputStream out = CodedOutputStream.newInstance(bytes);
				for (DGIData d : dgi) {
					// Field 1 with wire type 2 (length-delimited) is the single byte 0x0A.
					out.writeTag(1, 2);
					out.writeUInt32NoTag(d.size());
					d.writeTo(out);
				}
				out.flush();
				return bytes.toByteArray();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		public static final class Builder {
			private final List<DGIData> dgi = new ArrayList<DGIData>();

			public Builder addDgi(DGIData.Builder value) {
				dgi.add(value.build());
				return this;
			}

			public DpData build() {
				// The list is copied, so a later addDgi does not change a DpData already built.
				return new DpData(new ArrayList<DGIData>(dgi));
			}
		}
	}
}

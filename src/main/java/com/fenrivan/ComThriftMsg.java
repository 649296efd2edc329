/*
 * Holds one message made of a byte flag, a string map, a list of string maps, a map from strings
 * to lists of string maps, and a nested SqlInfo, and reads and writes it with Apache Thrift.
 * Callers fill the public fields directly or through the chained setters, then call write on a
 * protocol; read fills an existing instance from a protocol. Both calls look up a scheme object by
 * the protocol's scheme class. The standard scheme writes tagged fields that a reader can skip,
 * and the tuple scheme writes a five-bit presence mask followed by bare values. Presence is
 * tracked in two ways: a bit in a private byte for the primitive flag, and null versus non-null
 * for the four reference fields.
 */
package com.fenrivan;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements TBase so generic Thrift code can read, write, copy and inspect fields by _Fields id.
 * It is Comparable over the same field order that the serializers use. Java serialization is
 * routed through Thrift's compact encoding instead of default field serialization.
 */
public class ComThriftMsg implements
		org.apache.thrift.TBase<ComThriftMsg, ComThriftMsg._Fields>,
		java.io.Serializable, Cloneable, Comparable<ComThriftMsg> {
	/**
	 * Struct name that the standard scheme passes to writeStructBegin. Some protocols ignore it
	 * and others may record it.
	 */
	private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct(
			"ComThriftMsg");

	/**
	 * Wire descriptors: each pairs a field name, its Thrift type and its id. The ids 1 to 5 must
	 * agree with the _Fields constants and the case labels in the standard read, because the
	 * reader matches incoming fields by id alone.
	 */
	private static final org.apache.thrift.protocol.TField BYTE__FLAG_FIELD_DESC = new org.apache.thrift.protocol.TField(
			"byte_Flag", org.apache.thrift.protocol.TType.BYTE, (short) 1);
	private static final org.apache.thrift.protocol.TField MAP__ARGS_FIELD_DESC = new org.apache.thrift.protocol.TField(
			"map_Args", org.apache.thrift.protocol.TType.MAP, (short) 2);
	private static final org.apache.thrift.protocol.TField LIST__MAP_ARGS_FIELD_DESC = new org.apache.thrift.protocol.TField(
			"list_MapArgs", org.apache.thrift.protocol.TType.LIST, (short) 3);
	private static final org.apache.thrift.protocol.TField MAPLIST__MAP_ARGS_FIELD_DESC = new org.apache.thrift.protocol.TField(
			"maplist_MapArgs", org.apache.thrift.protocol.TType.MAP, (short) 4);
	private static final org.apache.thrift.protocol.TField STRUCT_SQLINFO_FIELD_DESC = new org.apache.thrift.protocol.TField(
			"struct_sqlinfo", org.apache.thrift.protocol.TType.STRUCT,
			(short) 5);

	/**
	 * Maps a protocol's scheme class to a factory. read and write index it with
	 * protocol.getScheme(), so a protocol that reports neither of these two classes gets null here
	 * and fails with a NullPointerException. It is only filled in the static block below.
	 */
	private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
	static {
		schemes.put(
				org.apache.thrift.scheme.StandardScheme.class,
				new ComThriftMsgStandardSchemeFactory());
		schemes.put(org.apache.thrift.scheme.TupleScheme.class,
				new ComThriftMsgTupleSchemeFactory());
	}

	/**
	 * The primitive flag cannot be null, so whether it counts as present is kept in bit 0 of
	 * __isset_bitfield and not in the value itself.
	 */
	public byte byte_Flag;
	/**
	 * For this field and the three below, null means unset, and any non-null value counts as set,
	 * even an empty collection.
	 */
	public Map<String, String> map_Args;
	public List<Map<String, String>> list_MapArgs;
	/**
	 * Each key maps to an ordered list of string-to-string maps. Both serializers write it as a
	 * string key, then a list header or count, then one map per list element.
	 */
	public Map<String, List<Map<String, String>>> maplist_MapArgs;
	public SqlInfo struct_sqlinfo;

	/**
	 * The set of fields this struct contains, along with convenience methods
	 * for finding and manipulating them.
	 */
	public enum _Fields implements org.apache.thrift.TFieldIdEnum {
		/**
		 * Each constant carries the Thrift field id and the wire name. findByThriftId and
		 * findByName depend on these exact values.
		 */
		BYTE__FLAG((short) 1, "byte_Flag"), MAP__ARGS((short) 2, "map_Args"), LIST__MAP_ARGS(
				(short) 3, "list_MapArgs"), MAPLIST__MAP_ARGS((short) 4,
				"maplist_MapArgs"), STRUCT_SQLINFO((short) 5, "struct_sqlinfo");

		/**
		 * Built once from every constant so that findByName is a single hash lookup. An unknown
		 * name returns null.
		 */
		private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

		static {
			for (_Fields field : EnumSet.allOf(_Fields.class)) {
				byName.put(field.getFieldName(), field);
			}
		}

		/**
		 * Find the _Fields constant that matches fieldId, or null if its not
		 * found.
		 */
		public static _Fields findByThriftId(int fieldId) {
			// The ids are matched by an explicit switch instead of ordinal(), so the enum order
			// can change without changing the ids. Any id outside 1 to 5, such as 0 or 6, yields
			// null.
			switch (fieldId) {
			case 1: // BYTE__FLAG
				return BYTE__FLAG;
			case 2: // MAP__ARGS
				return MAP__ARGS;
			case 3: // LIST__MAP_ARGS
				return LIST__MAP_ARGS;
			case 4: // MAPLIST__MAP_ARGS
				return MAPLIST__MAP_ARGS;
			case 5: // STRUCT_SQLINFO
				return STRUCT_SQLINFO;
			default:
				return null;
			}
		}

		/**
		 * Find the _Fields constant that matches fieldId, throwing an exception
		 * if it is not found.
		 */
		public static _Fields findByThriftIdOrThrow(int fieldId) {
			// Callers that treat an unknown id as an error use this method. For example, id 9
			// raises IllegalArgumentException with the message "Field 9 doesn't exist!".
			_Fields fields = findByThriftId(fieldId);
			if (fields == null)
				throw new IllegalArgumentException("Field " + fieldId
						+ " doesn't exist!");
			return fields;
		}

		/**
		 * Find the _Fields constant that matches name, or null if its not
		 * found.
		 */
		public static _Fields findByName(String name) {
			// The lookup is case-sensitive and uses the wire names, so "byte_Flag" finds
			// BYTE__FLAG but "BYTE__FLAG" returns null.
			return byName.get(name);
		}

		private final short _thriftId;
		private final String _fieldName;

		_Fields(short thriftId, String fieldName) {
			_thriftId = thriftId;
			_fieldName = fieldName;
		}

		public short getThriftFieldId() {
			return _thriftId;
		}

		public String getFieldName() {
			return _fieldName;
		}
	}

	// isset id assignments
	private static final int __BYTE_FLAG_ISSET_ID = 0;
	/**
	 * Holds presence bits for the primitive fields. Only bit 0, for byte_Flag, is used. It starts
	 * at 0, so a freshly constructed message reports byte_Flag as unset even though its value is
	 * 0.
	 */
	private byte __isset_bitfield = 0;
	/**
	 * Describes each field's requirement level and type for generic Thrift tooling. All five
	 * fields are DEFAULT, so validate has nothing to check. The map is wrapped unmodifiable so
	 * callers cannot change the shared description.
	 */
	public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
	static {
		// An EnumMap keeps entries in _Fields declaration order, and that order matches the field
		// ids 1 to 5.
		Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(
				_Fields.class);
		tmpMap.put(_Fields.BYTE__FLAG, new org.apache.thrift.meta_data.FieldMetaData(
				"byte_Flag", org.apache.thrift.TFieldRequirementType.DEFAULT,
				new org.apache.thrift.meta_data.FieldValueMetaData(
						org.apache.thrift.protocol.TType.BYTE)));
		tmpMap.put(_Fields.MAP__ARGS, new org.apache.thrift.meta_data.FieldMetaData(
				"map_Args", org.apache.thrift.TFieldRequirementType.DEFAULT,
				new org.apache.thrift.meta_data.FieldValueMetaData(
						org.apache.thrift.protocol.TType.MAP, "MapType")));
		tmpMap.put(
				_Fields.LIST__MAP_ARGS,
				new org.apache.thrift.meta_data.FieldMetaData(
						"list_MapArgs",
						org.apache.thrift.TFieldRequirementType.DEFAULT,
						new org.apache.thrift.meta_data.ListMetaData(
								org.apache.thrift.protocol.TType.LIST,
								new org.apache.thrift.meta_data.FieldValueMetaData(
										org.apache.thrift.protocol.TType.MAP,
										"MapType"))));
		tmpMap.put(
				_Fields.MAPLIST__MAP_ARGS,
				new org.apache.thrift.meta_data.FieldMetaData(
						"maplist_MapArgs",
						org.apache.thrift.TFieldRequirementType.DEFAULT,
						new org.apache.thrift.meta_data.FieldValueMetaData(
								org.apache.thrift.protocol.TType.MAP,
								"MapListMapType")));
		tmpMap.put(_Fields.STRUCT_SQLINFO,
				new org.apache.thrift.meta_data.FieldMetaData("struct_sqlinfo",
						org.apache.thrift.TFieldRequirementType.DEFAULT,
						new org.apache.thrift.meta_data.FieldValueMetaData(
								org.apache.thrift.protocol.TType.STRUCT,
								"SqlInfo")));
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		// Registers the metadata against this class in Thrift's static registry, so code that
		// looks up struct metadata by class can find it once this class has been initialized.
		org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(
				ComThriftMsg.class, metaDataMap);
	}

	public ComThriftMsg() {
	}

	/**
	 * Marks byte_Flag as set even when it is 0. The reference arguments are stored as given,
	 * without copying, and a null argument leaves that field unset.
	 */
	public ComThriftMsg(byte byte_Flag, Map<String, String> map_Args,
			List<Map<String, String>> list_MapArgs,
			Map<String, List<Map<String, String>>> maplist_MapArgs,
			SqlInfo struct_sqlinfo) {
		this();
		this.byte_Flag = byte_Flag;
		setByte_FlagIsSet(true);
		this.map_Args = map_Args;
		this.list_MapArgs = list_MapArgs;
		this.maplist_MapArgs = maplist_MapArgs;
		this.struct_sqlinfo = struct_sqlinfo;
	}

	/**
	 * Copies <i>other</i>; the maps, lists and the nested struct are copied,
	 * so nothing mutable is shared.
	 */
	public ComThriftMsg(ComThriftMsg other) {
		// Copying the whole bitfield carries over the presence of byte_Flag together with its
		// value, including the unset state.
		__isset_bitfield = other.__isset_bitfield;
		this.byte_Flag = other.byte_Flag;
		if (other.isSetMap_Args()) {
			Map<String, String> __this__map_Args = new HashMap<String, String>(
					other.map_Args);
			this.map_Args = __this__map_Args;
		}
		if (other.isSetList_MapArgs()) {
			// Each inner map is copied into a new HashMap, so adding to a map in the copy does not
			// change the source. The String keys and values themselves are shared, which is
			// harmless because strings are immutable.
			List<Map<String, String>> __this__list_MapArgs = new ArrayList<Map<String, String>>(
					other.list_MapArgs.size());
			for (Map<String, String> other_element : other.list_MapArgs) {
				__this__list_MapArgs.add(new HashMap<String, String>(other_element));
			}
			this.list_MapArgs = __this__list_MapArgs;
		}
		if (other.isSetMaplist_MapArgs()) {
			Map<String, List<Map<String, String>>> __this__maplist_MapArgs = new HashMap<String, List<Map<String, String>>>(
					other.maplist_MapArgs.size());
			// The copy goes two levels deep: every list value and every map inside it is rebuilt.
			// A copied map keeps the same keys and the same number of list elements in the same
			// order.
			for (Map.Entry<String, List<Map<String, String>>> other_element : other.maplist_MapArgs
					.entrySet()) {
				List<Map<String, String>> __this__maplist_MapArgs_copy_value = new ArrayList<Map<String, String>>(
						other_element.getValue().size());
				for (Map<String, String> other_element_value_element : other_element
						.getValue()) {
					__this__maplist_MapArgs_copy_value
							.add(new HashMap<String, String>(other_element_value_element));
				}
				__this__maplist_MapArgs.put(other_element.getKey(),
						__this__maplist_MapArgs_copy_value);
			}
			this.maplist_MapArgs = __this__maplist_MapArgs;
		}
		if (other.isSetStruct_sqlinfo()) {
			// The nested struct is copied through its own copy constructor rather than shared, and
			// it is only copied when it is non-null.
			this.struct_sqlinfo = new SqlInfo(other.struct_sqlinfo);
		}
	}

	/**
	 * The copy constructor copies every map, list and the nested struct, so changing the copy
	 * leaves this instance as it was.
	 */
	public ComThriftMsg deepCopy() {
		return new ComThriftMsg(this);
	}

	/**
	 * Returns the message to the state of the no-argument constructor: the flag bit is cleared,
	 * the flag value goes back to 0, and every reference field becomes null.
	 */
	public void clear() {
		setByte_FlagIsSet(false);
		this.byte_Flag = 0;
		this.map_Args = null;
		this.list_MapArgs = null;
		this.maplist_MapArgs = null;
		this.struct_sqlinfo = null;
	}

	public byte getByte_Flag() {
		return this.byte_Flag;
	}

	/**
	 * Setting any value, 0 included, also sets the presence bit. Returning this lets calls be
	 * chained, for example new ComThriftMsg().setByte_Flag((byte) 1).setMap_Args(m).
	 */
	public ComThriftMsg setByte_Flag(byte byte_Flag) {
		this.byte_Flag = byte_Flag;
		setByte_FlagIsSet(true);
		return this;
	}

	/**
	 * Only the presence bit is cleared and the byte keeps its value. The tuple scheme then omits
	 * the flag, but the standard scheme and equals still use the stored value.
	 */
	public void unsetByte_Flag() {
		__isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(
				__isset_bitfield, __BYTE_FLAG_ISSET_ID);
	}

	/**
	 * Returns true if field byte_Flag is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetByte_Flag() {
		return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield,
				__BYTE_FLAG_ISSET_ID);
	}

	/**
	 * Passing false has the same effect as unsetByte_Flag, and passing true marks the current
	 * value as present without changing it.
	 */
	public void setByte_FlagIsSet(boolean value) {
		__isset_bitfield = org.apache.thrift.EncodingUtils.setBit(
				__isset_bitfield, __BYTE_FLAG_ISSET_ID, value);
	}

	public int getMap_ArgsSize() {
		return (this.map_Args == null) ? 0 : this.map_Args.size();
	}

	/**
	 * Creates a HashMap on first use, so the first put also makes map_Args set. As with any
	 * HashMap, a duplicate key replaces the earlier value.
	 */
	public void putToMap_Args(String key, String val) {
		if (this.map_Args == null) {
			this.map_Args = new HashMap<String, String>();
		}
		this.map_Args.put(key, val);
	}

	public Map<String, String> getMap_Args() {
		return this.map_Args;
	}

	public ComThriftMsg setMap_Args(Map<String, String> map_Args) {
		this.map_Args = map_Args;
		return this;
	}

	public void unsetMap_Args() {
		this.map_Args = null;
	}

	/**
	 * Returns true if field map_Args is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetMap_Args() {
		return this.map_Args != null;
	}

	/**
	 * Only false has an effect, by nulling the field. true is a no-op, because presence for
	 * reference fields comes only from the field being non-null.
	 */
	public void setMap_ArgsIsSet(boolean value) {
		if (!value) {
			this.map_Args = null;
		}
	}

	public int getList_MapArgsSize() {
		return (this.list_MapArgs == null) ? 0 : this.list_MapArgs.size();
	}

	/**
	 * Returns null, not an empty iterator, when the list is unset, so callers must check for null
	 * before iterating.
	 */
	public java.util.Iterator<Map<String, String>> getList_MapArgsIterator() {
		return (this.list_MapArgs == null) ? null : this.list_MapArgs
				.iterator();
	}

	/**
	 * Creates an ArrayList on first use. Elements are stored by reference, so later changes to a
	 * map that was added are visible through this message.
	 */
	public void addToList_MapArgs(Map<String, String> elem) {
		if (this.list_MapArgs == null) {
			this.list_MapArgs = new ArrayList<Map<String, String>>();
		}
		this.list_MapArgs.add(elem);
	}

	public List<Map<String, String>> getList_MapArgs() {
		return this.list_MapArgs;
	}

	public ComThriftMsg setList_MapArgs(List<Map<String, String>> list_MapArgs) {
		this.list_MapArgs = list_MapArgs;
		return this;
	}

	public void unsetList_MapArgs() {
		this.list_MapArgs = null;
	}

	/**
	 * Returns true if field list_MapArgs is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetList_MapArgs() {
		return this.list_MapArgs != null;
	}

	public void setList_MapArgsIsSet(boolean value) {
		if (!value) {
			this.list_MapArgs = null;
		}
	}

	public int getMaplist_MapArgsSize() {
		return (this.maplist_MapArgs == null) ? 0 : this.maplist_MapArgs.size();
	}

	/**
	 * Creates a HashMap on first use, and putting an existing key replaces its whole list. The
	 * list is stored as given, not copied.
	 */
	public void putToMaplist_MapArgs(String key, List<Map<String, String>> val) {
		if (this.maplist_MapArgs == null) {
			this.maplist_MapArgs = new HashMap<String, List<Map<String, String>>>();
		}
		this.maplist_MapArgs.put(key, val);
	}

	public Map<String, List<Map<String, String>>> getMaplist_MapArgs() {
		return this.maplist_MapArgs;
	}

	public ComThriftMsg setMaplist_MapArgs(
			Map<String, List<Map<String, String>>> maplist_MapArgs) {
		this.maplist_MapArgs = maplist_MapArgs;
		return this;
	}

	public void unsetMaplist_MapArgs() {
		this.maplist_MapArgs = null;
	}

	/**
	 * Returns true if field maplist_MapArgs is set (has been assigned a value)
	 * and false otherwise
	 */
	public boolean isSetMaplist_MapArgs() {
		return this.maplist_MapArgs != null;
	}

	public void setMaplist_MapArgsIsSet(boolean value) {
		if (!value) {
			this.maplist_MapArgs = null;
		}
	}

	public SqlInfo getStruct_sqlinfo() {
		return this.struct_sqlinfo;
	}

	/**
	 * Stores the reference as given. Passing null makes the field unset, the same as
	 * unsetStruct_sqlinfo.
	 */
	public ComThriftMsg setStruct_sqlinfo(SqlInfo struct_sqlinfo) {
		this.struct_sqlinfo = struct_sqlinfo;
		return this;
	}

	public void unsetStruct_sqlinfo() {
		this.struct_sqlinfo = null;
	}

	/**
	 * Returns true if field struct_sqlinfo is set (has been assigned a value)
	 * and false otherwise
	 */
	public boolean isSetStruct_sqlinfo() {
		return this.struct_sqlinfo != null;
	}

	public void setStruct_sqlinfoIsSet(boolean value) {
		if (!value) {
			this.struct_sqlinfo = null;
		}
	}

	@SuppressWarnings("unchecked")
	public void setFieldValue(_Fields field, Object value) {
		// A null value unsets the field. Otherwise the value is cast to the field's type, so
		// passing the wrong type, such as an Integer for BYTE__FLAG, throws ClassCastException.
		switch (field) {
		case BYTE__FLAG:
			if (value == null) {
				unsetByte_Flag();
			} else {
				setByte_Flag((Byte) value);
			}
			break;

		case MAP__ARGS:
			if (value == null) {
				unsetMap_Args();
			} else {
				setMap_Args((Map<String, String>) value);
			}
			break;

		case LIST__MAP_ARGS:
			if (value == null) {
				unsetList_MapArgs();
			} else {
				setList_MapArgs((List<Map<String, String>>) value);
			}
			break;

		case MAPLIST__MAP_ARGS:
			if (value == null) {
				unsetMaplist_MapArgs();
			} else {
				setMaplist_MapArgs((Map<String, List<Map<String, String>>>) value);
			}
			break;

		case STRUCT_SQLINFO:
			if (value == null) {
				unsetStruct_sqlinfo();
			} else {
				setStruct_sqlinfo((SqlInfo) value);
			}
			break;

		}
	}

	/**
	 * The byte is boxed so that every branch can return Object. BYTE__FLAG returns the stored
	 * value whether or not its presence bit is set, while the reference fields return null when
	 * they are unset.
	 */
	public Object getFieldValue(_Fields field) {
		switch (field) {
		case BYTE__FLAG:
			return Byte.valueOf(getByte_Flag());

		case MAP__ARGS:
			return getMap_Args();

		case LIST__MAP_ARGS:
			return getList_MapArgs();

		case MAPLIST__MAP_ARGS:
			return getMaplist_MapArgs();

		case STRUCT_SQLINFO:
			return getStruct_sqlinfo();

		}
		throw new IllegalStateException();
	}

	/**
	 * Returns true if field corresponding to fieldID is set (has been assigned
	 * a value) and false otherwise
	 */
	public boolean isSet(_Fields field) {
		// A null field is rejected up front. Without this check, the switch on a null enum would
		// throw a NullPointerException instead.
		if (field == null) {
			throw new IllegalArgumentException();
		}

		switch (field) {
		case BYTE__FLAG:
			return isSetByte_Flag();
		case MAP__ARGS:
			return isSetMap_Args();
		case LIST__MAP_ARGS:
			return isSetList_MapArgs();
		case MAPLIST__MAP_ARGS:
			return isSetMaplist_MapArgs();
		case STRUCT_SQLINFO:
			return isSetStruct_sqlinfo();
		}
		throw new IllegalStateException();
	}

	@Override
	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof ComThriftMsg)
			return this.equals((ComThriftMsg) that);
		return false;
	}

	/**
	 * Each field is compared in id order. If it is present on only one side, the messages differ;
	 * if it is present on both, the values must be equal; if it is absent on both, the field is
	 * skipped.
	 */
	public boolean equals(ComThriftMsg that) {
		if (that == null)
			return false;

		// The flag is treated as always present, so its value is compared even when either
		// presence bit is clear. Two messages that differ only in that bit are therefore equal.
		boolean this_present_byte_Flag = true;
		boolean that_present_byte_Flag = true;
		if (this_present_byte_Flag || that_present_byte_Flag) {
			if (!(this_present_byte_Flag && that_present_byte_Flag))
				return false;
			if (this.byte_Flag != that.byte_Flag)
				return false;
		}

		// With this rule an unset field and an empty collection are different. A null map_Args is
		// not equal to an empty map_Args.
		boolean this_present_map_Args = true && this.isSetMap_Args();
		boolean that_present_map_Args = true && that.isSetMap_Args();
		if (this_present_map_Args || that_present_map_Args) {
			if (!(this_present_map_Args && that_present_map_Args))
				return false;
			if (!this.map_Args.equals(that.map_Args))
				return false;
		}

		boolean this_present_list_MapArgs = true && this.isSetList_MapArgs();
		boolean that_present_list_MapArgs = true && that.isSetList_MapArgs();
		if (this_present_list_MapArgs || that_present_list_MapArgs) {
			if (!(this_present_list_MapArgs && that_present_list_MapArgs))
				return false;
			if (!this.list_MapArgs.equals(that.list_MapArgs))
				return false;
		}

		boolean this_present_maplist_MapArgs = true && this
				.isSetMaplist_MapArgs();
		boolean that_present_maplist_MapArgs = true && that
				.isSetMaplist_MapArgs();
		if (this_present_maplist_MapArgs || that_present_maplist_MapArgs) {
			if (!(this_present_maplist_MapArgs && that_present_maplist_MapArgs))
				return false;
			if (!this.maplist_MapArgs.equals(that.maplist_MapArgs))
				return false;
		}

		boolean this_present_struct_sqlinfo = true && this.isSetStruct_sqlinfo();
		boolean that_present_struct_sqlinfo = true && that.isSetStruct_sqlinfo();
		if (this_present_struct_sqlinfo || that_present_struct_sqlinfo) {
			if (!(this_present_struct_sqlinfo && that_present_struct_sqlinfo))
				return false;
			if (!this.struct_sqlinfo.equals(that.struct_sqlinfo))
				return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Each field adds its presence flag, followed by its value when present, and List.hashCode
		// combines them in order. For an empty message the list is [true, 0, false, false, false,
		// false], which keeps the hash in step with equals.
		List<Object> list = new ArrayList<Object>();

		boolean present_byte_Flag = true;
		list.add(present_byte_Flag);
		if (present_byte_Flag)
			list.add(byte_Flag);

		boolean present_map_Args = true && (isSetMap_Args());
		list.add(present_map_Args);
		if (present_map_Args)
			list.add(map_Args);

		boolean present_list_MapArgs = true && (isSetList_MapArgs());
		list.add(present_list_MapArgs);
		if (present_list_MapArgs)
			list.add(list_MapArgs);

		boolean present_maplist_MapArgs = true && (isSetMaplist_MapArgs());
		list.add(present_maplist_MapArgs);
		if (present_maplist_MapArgs)
			list.add(maplist_MapArgs);

		boolean present_struct_sqlinfo = true && (isSetStruct_sqlinfo());
		list.add(present_struct_sqlinfo);
		if (present_struct_sqlinfo)
			list.add(struct_sqlinfo);

		return list.hashCode();
	}

	@Override
	public int compareTo(ComThriftMsg other) {
		// Objects of different runtime classes are ordered by class name, so the field comparisons
		// below only ever run on the same class.
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;

		// Presence is compared before the value. Boolean.FALSE.compareTo(TRUE) is -1, so a message
		// with the field unset sorts before one with it set, and only when both are set are the
		// values compared.
		lastComparison = Boolean.valueOf(isSetByte_Flag()).compareTo(
				other.isSetByte_Flag());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetByte_Flag()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(byte_Flag,
					other.byte_Flag);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetMap_Args()).compareTo(
				other.isSetMap_Args());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetMap_Args()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(map_Args,
					other.map_Args);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetList_MapArgs()).compareTo(
				other.isSetList_MapArgs());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetList_MapArgs()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(
					list_MapArgs, other.list_MapArgs);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetMaplist_MapArgs()).compareTo(
				other.isSetMaplist_MapArgs());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetMaplist_MapArgs()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(
					maplist_MapArgs, other.maplist_MapArgs);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetStruct_sqlinfo()).compareTo(
				other.isSetStruct_sqlinfo());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetStruct_sqlinfo()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(
					struct_sqlinfo, other.struct_sqlinfo);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	/**
	 * Generic Thrift code calls this to map a wire id to a field, and it returns null for an
	 * unknown id.
	 */
	public _Fields fieldForId(int fieldId) {
		return _Fields.findByThriftId(fieldId);
	}

	public void read(org.apache.thrift.protocol.TProtocol iprot)
			throws org.apache.thrift.TException {
		// A new scheme object is made on every call. The protocol decides which one is used, for
		// example TCompactProtocol selects the standard scheme and TTupleProtocol selects the
		// tuple scheme.
		schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	public void write(org.apache.thrift.protocol.TProtocol oprot)
			throws org.apache.thrift.TException {
		// The protocol chooses the encoding here as well. Data written with one scheme can only be
		// read back by a protocol that reports the same scheme.
		schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	@Override
	public String toString() {
		// Null fields print as "null". After the first field, first is always false, so every
		// later field is preceded by ", ".
		StringBuilder sb = new StringBuilder("ComThriftMsg(");
		boolean first = true;

		sb.append("byte_Flag:");
		sb.append(this.byte_Flag);
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("map_Args:");
		if (this.map_Args == null) {
			sb.append("null");
		} else {
			sb.append(this.map_Args);
		}
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("list_MapArgs:");
		if (this.list_MapArgs == null) {
			sb.append("null");
		} else {
			sb.append(this.list_MapArgs);
		}
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("maplist_MapArgs:");
		if (this.maplist_MapArgs == null) {
			sb.append("null");
		} else {
			sb.append(this.maplist_MapArgs);
		}
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("struct_sqlinfo:");
		if (this.struct_sqlinfo == null) {
			sb.append("null");
		} else {
			sb.append(this.struct_sqlinfo);
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Both schemes call this, before writing and after reading. It checks nothing, because no
	 * field is marked required in metaDataMap.
	 */
	public void validate() throws org.apache.thrift.TException {
	}

	private void writeObject(java.io.ObjectOutputStream out)
			throws java.io.IOException {
		try {
			// Java serialization writes the message as Thrift compact bytes straight into the
			// object stream. Thrift errors are wrapped in IOException, as the signature of
			// writeObject requires.
			write(new org.apache.thrift.protocol.TCompactProtocol(
					new org.apache.thrift.transport.TIOStreamTransport(out)));
		} catch (org.apache.thrift.TException te) {
			throw new java.io.IOException(te);
		}
	}

	private void readObject(java.io.ObjectInputStream in)
			throws java.io.IOException, ClassNotFoundException {
		try {
			// Java deserialization doesn't call the default constructor, so
			// the isset flags have to be reset here.
			__isset_bitfield = 0;
			// The read must use the same compact protocol as writeObject, or the bytes will not
			// line up.
			read(new org.apache.thrift.protocol.TCompactProtocol(
					new org.apache.thrift.transport.TIOStreamTransport(in)));
		} catch (org.apache.thrift.TException te) {
			throw new java.io.IOException(te);
		}
	}

	/**
	 * Factories hand out a new scheme object each time getScheme is called. These scheme classes
	 * have no fields.
	 */
	private static class ComThriftMsgStandardSchemeFactory implements
			org.apache.thrift.scheme.SchemeFactory {
		public ComThriftMsgStandardScheme getScheme() {
			return new ComThriftMsgStandardScheme();
		}
	}

	/**
	 * Tagged encoding: every field carries its type and id, so the reader can skip ids it does not
	 * know and fields can arrive in any order.
	 */
	private static class ComThriftMsgStandardScheme extends
			org.apache.thrift.scheme.StandardScheme<ComThriftMsg> {

		public void read(org.apache.thrift.protocol.TProtocol iprot,
				ComThriftMsg struct) throws org.apache.thrift.TException {
			org.apache.thrift.protocol.TField schemeField;
			iprot.readStructBegin();
			while (true) {
				// The loop ends only on a STOP field. Fields that never appear in the input keep
				// whatever values the struct already held before read was called.
				schemeField = iprot.readFieldBegin();
				if (schemeField.type == org.apache.thrift.protocol.TType.STOP) {
					break;
				}
				switch (schemeField.id) {
				case 1: // BYTE__FLAG
					// A known id with an unexpected wire type is skipped instead of raising an
					// error, which leaves the field unchanged.
					if (schemeField.type == org.apache.thrift.protocol.TType.BYTE) {
						struct.byte_Flag = iprot.readByte();
						struct.setByte_FlagIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 2: // MAP__ARGS
					if (schemeField.type == org.apache.thrift.protocol.TType.MAP) {
						{
							org.apache.thrift.protocol.TMap _map0 = iprot
									.readMapBegin();
							// A capacity of twice the entry count keeps the HashMap from resizing.
							// For example, 3 entries give capacity 6, which rounds up to 8 with a
							// resize threshold of 6.
							struct.map_Args = new HashMap<String, String>(
									2 * _map0.size);
							for (int _i3 = 0; _i3 < _map0.size; ++_i3) {
								String _key1;
								String _val2;
								_key1 = iprot.readString();
								_val2 = iprot.readString();
								struct.map_Args.put(_key1, _val2);
							}
							iprot.readMapEnd();
						}
						// This call is a no-op, because the non-null map assigned above already
						// marks the field as set.
						struct.setMap_ArgsIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 3: // LIST__MAP_ARGS
					if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
						{
							org.apache.thrift.protocol.TList _list4 = iprot
									.readListBegin();
							struct.list_MapArgs = new ArrayList<Map<String, String>>(
									_list4.size);
							for (int _i6 = 0; _i6 < _list4.size; ++_i6) {
								Map<String, String> _elem5;
								{
									// Each list element has its own map header giving its entry
									// count, and it is read completely, including readMapEnd,
									// before the next element starts.
									org.apache.thrift.protocol.TMap _map7 = iprot
											.readMapBegin();
									_elem5 = new HashMap<String, String>(
											2 * _map7.size);
									for (int _i10 = 0; _i10 < _map7.size; ++_i10) {
										String _key8;
										String _val9;
										_key8 = iprot.readString();
										_val9 = iprot.readString();
										_elem5.put(_key8, _val9);
									}
									iprot.readMapEnd();
								}
								struct.list_MapArgs.add(_elem5);
							}
							iprot.readListEnd();
						}
						struct.setList_MapArgsIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 4: // MAPLIST__MAP_ARGS
					if (schemeField.type == org.apache.thrift.protocol.TType.MAP) {
						{
							org.apache.thrift.protocol.TMap _map11 = iprot
									.readMapBegin();
							// Three levels are read in the order string key, list header, and then
							// one map per list element. Every nested begin call is paired with its
							// matching end call before the outer loop goes on.
							struct.maplist_MapArgs = new HashMap<String, List<Map<String, String>>>(
									2 * _map11.size);
							for (int _i14 = 0; _i14 < _map11.size; ++_i14) {
								String _key12;
								List<Map<String, String>> _val13;
								_key12 = iprot.readString();
								{
									org.apache.thrift.protocol.TList _list15 = iprot
											.readListBegin();
									_val13 = new ArrayList<Map<String, String>>(
											_list15.size);
									for (int _i17 = 0; _i17 < _list15.size; ++_i17) {
										Map<String, String> _elem16;
										{
											org.apache.thrift.protocol.TMap _map18 = iprot
													.readMapBegin();
											_elem16 = new HashMap<String, String>(
													2 * _map18.size);
											for (int _i21 = 0; _i21 < _map18.size; ++_i21) {
												String _key19;
												String _val20;
												_key19 = iprot.readString();
												_val20 = iprot.readString();
												_elem16.put(_key19, _val20);
											}
											iprot.readMapEnd();
										}
										_val13.add(_elem16);
									}
									iprot.readListEnd();
								}
								struct.maplist_MapArgs.put(_key12, _val13);
							}
							iprot.readMapEnd();
						}
						struct.setMaplist_MapArgsIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 5: // STRUCT_SQLINFO
					if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
						// The nested struct reads itself from the same protocol, which consumes
						// its fields up to its own STOP.
						struct.struct_sqlinfo = new SqlInfo();
						struct.struct_sqlinfo.read(iprot);
						struct.setStruct_sqlinfoIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				default:
					// An unknown id is skipped by its wire type, so input that contains extra
					// fields can still be read.
					org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
							schemeField.type);
				}
				// readFieldEnd runs for every field, whether it was read or skipped, so the
				// protocol stays in step.
				iprot.readFieldEnd();
			}
			iprot.readStructEnd();
			struct.validate();
		}

		public void write(org.apache.thrift.protocol.TProtocol oprot,
				ComThriftMsg struct) throws org.apache.thrift.TException {
			// Validation runs before anything is written, so a failure leaves no partial struct in
			// the output.
			struct.validate();

			oprot.writeStructBegin(STRUCT_DESC);
			// The flag is written unconditionally, even when its presence bit is clear, so a
			// reader always sees field 1 and sets its bit.
			oprot.writeFieldBegin(BYTE__FLAG_FIELD_DESC);
			oprot.writeByte(struct.byte_Flag);
			oprot.writeFieldEnd();
			// Null reference fields are left out entirely, and the reader then keeps its own value
			// for them.
			if (struct.map_Args != null) {
				oprot.writeFieldBegin(MAP__ARGS_FIELD_DESC);
				{
					oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(
							org.apache.thrift.protocol.TType.STRING,
							org.apache.thrift.protocol.TType.STRING,
							struct.map_Args.size()));
					for (Map.Entry<String, String> _iter22 : struct.map_Args
							.entrySet()) {
						oprot.writeString(_iter22.getKey());
						oprot.writeString(_iter22.getValue());
					}
					oprot.writeMapEnd();
				}
				oprot.writeFieldEnd();
			}
			if (struct.list_MapArgs != null) {
				oprot.writeFieldBegin(LIST__MAP_ARGS_FIELD_DESC);
				{
					oprot.writeListBegin(new org.apache.thrift.protocol.TList(
							org.apache.thrift.protocol.TType.MAP,
							struct.list_MapArgs.size()));
					for (Map<String, String> _iter23 : struct.list_MapArgs) {
						{
							oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(
									org.apache.thrift.protocol.TType.STRING,
									org.apache.thrift.protocol.TType.STRING,
									_iter23.size()));
							for (Map.Entry<String, String> _iter24 : _iter23
									.entrySet()) {
								oprot.writeString(_iter24.getKey());
								oprot.writeString(_iter24.getValue());
							}
							oprot.writeMapEnd();
						}
					}
					oprot.writeListEnd();
				}
				oprot.writeFieldEnd();
			}
			if (struct.maplist_MapArgs != null) {
				oprot.writeFieldBegin(MAPLIST__MAP_ARGS_FIELD_DESC);
				{
					// The header declares STRING keys and LIST values. Each value is then written
					// as a list header of MAP elements, with each element written as its own
					// STRING-to-STRING map.
					oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(
							org.apache.thrift.protocol.TType.STRING,
							org.apache.thrift.protocol.TType.LIST,
							struct.maplist_MapArgs.size()));
					for (Map.Entry<String, List<Map<String, String>>> _iter25 : struct.maplist_MapArgs
							.entrySet()) {
						oprot.writeString(_iter25.getKey());
						{
							oprot.writeListBegin(new org.apache.thrift.protocol.TList(
									org.apache.thrift.protocol.TType.MAP,
									_iter25.getValue().size()));
							for (Map<String, String> _iter26 : _iter25
									.getValue()) {
								{
									oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(
											org.apache.thrift.protocol.TType.STRING,
											org.apache.thrift.protocol.TType.STRING,
											_iter26.size()));
									for (Map.Entry<String, String> _iter27 : _iter26
											.entrySet()) {
										oprot.writeString(_iter27.getKey());
										oprot.writeString(_iter27.getValue());
									}
									oprot.writeMapEnd();
								}
							}
							oprot.writeListEnd();
						}
					}
					oprot.writeMapEnd();
				}
				oprot.writeFieldEnd();
			}
			if (struct.struct_sqlinfo != null) {
				oprot.writeFieldBegin(STRUCT_SQLINFO_FIELD_DESC);
				struct.struct_sqlinfo.write(oprot);
				oprot.writeFieldEnd();
			}
			// The STOP field ends the reader's loop. Without it the reader would keep reading
			// beyond this struct.
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

	}

	private static class ComThriftMsgTupleSchemeFactory implements
			org.apache.thrift.scheme.SchemeFactory {
		public ComThriftMsgTupleScheme getScheme() {
			return new ComThriftMsgTupleScheme();
		}
	}

	/**
	 * Compact positional encoding has no field ids or types. The reader must use this same class
	 * with the same field order, because the bit positions and the order of the values are the
	 * only layout information.
	 */
	private static class ComThriftMsgTupleScheme extends
			org.apache.thrift.scheme.TupleScheme<ComThriftMsg> {

		@Override
		public void write(org.apache.thrift.protocol.TProtocol prot,
				ComThriftMsg struct) throws org.apache.thrift.TException {
			org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
			// Bit i is set when the field with id i+1 is present. For example, a message with only
			// byte_Flag and struct_sqlinfo set gets bits 0 and 4.
			BitSet optionals = new BitSet();
			if (struct.isSetByte_Flag()) {
				optionals.set(0);
			}
			if (struct.isSetMap_Args()) {
				optionals.set(1);
			}
			if (struct.isSetList_MapArgs()) {
				optionals.set(2);
			}
			if (struct.isSetMaplist_MapArgs()) {
				optionals.set(3);
			}
			if (struct.isSetStruct_sqlinfo()) {
				optionals.set(4);
			}
			// Exactly 5 bits are written, one for each field, and read must ask for the same
			// count.
			oprot.writeBitSet(optionals, 5);
			if (struct.isSetByte_Flag()) {
				oprot.writeByte(struct.byte_Flag);
			}
			if (struct.isSetMap_Args()) {
				{
					// Collections are written as a plain I32 count followed by their elements,
					// without the element types the standard scheme writes.
					oprot.writeI32(struct.map_Args.size());
					for (Map.Entry<String, String> _iter28 : struct.map_Args
							.entrySet()) {
						oprot.writeString(_iter28.getKey());
						oprot.writeString(_iter28.getValue());
					}
				}
			}
			if (struct.isSetList_MapArgs()) {
				{
					oprot.writeI32(struct.list_MapArgs.size());
					for (Map<String, String> _iter29 : struct.list_MapArgs) {
						{
							oprot.writeI32(_iter29.size());
							for (Map.Entry<String, String> _iter30 : _iter29
									.entrySet()) {
								oprot.writeString(_iter30.getKey());
								oprot.writeString(_iter30.getValue());
							}
						}
					}
				}
			}
			if (struct.isSetMaplist_MapArgs()) {
				{
					oprot.writeI32(struct.maplist_MapArgs.size());
					for (Map.Entry<String, List<Map<String, String>>> _iter31 : struct.maplist_MapArgs
							.entrySet()) {
						oprot.writeString(_iter31.getKey());
						{
							oprot.writeI32(_iter31.getValue().size());
							for (Map<String, String> _iter32 : _iter31
									.getValue()) {
								{
									oprot.writeI32(_iter32.size());
									for (Map.Entry<String, String> _iter33 : _iter32
											.entrySet()) {
										oprot.writeString(_iter33.getKey());
										oprot.writeString(_iter33.getValue());
									}
								}
							}
						}
					}
				}
			}
			if (struct.isSetStruct_sqlinfo()) {
				struct.struct_sqlinfo.write(oprot);
			}
		}

		@Override
		public void read(org.apache.thrift.protocol.TProtocol prot,
				ComThriftMsg struct) throws org.apache.thrift.TException {
			org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
			// The values follow in the same order the writer used. A field whose bit is clear is
			// not read, so it keeps its current value.
			BitSet incoming = iprot.readBitSet(5);
			if (incoming.get(0)) {
				struct.byte_Flag = iprot.readByte();
				struct.setByte_FlagIsSet(true);
			}
			if (incoming.get(1)) {
				{
					// A TMap is built only to hold the count, since the key and value types are
					// implied by the fixed layout rather than read from the input.
					org.apache.thrift.protocol.TMap _map34 = new org.apache.thrift.protocol.TMap(
							org.apache.thrift.protocol.TType.STRING,
							org.apache.thrift.protocol.TType.STRING,
							iprot.readI32());
					struct.map_Args = new HashMap<String, String>(
							2 * _map34.size);
					for (int _i37 = 0; _i37 < _map34.size; ++_i37) {
						String _key35;
						String _val36;
						_key35 = iprot.readString();
						_val36 = iprot.readString();
						struct.map_Args.put(_key35, _val36);
					}
				}
				struct.setMap_ArgsIsSet(true);
			}
			if (incoming.get(2)) {
				{
					org.apache.thrift.protocol.TList _list38 = new org.apache.thrift.protocol.TList(
							org.apache.thrift.protocol.TType.MAP,
							iprot.readI32());
					struct.list_MapArgs = new ArrayList<Map<String, String>>(
							_list38.size);
					for (int _i40 = 0; _i40 < _list38.size; ++_i40) {
						Map<String, String> _elem39;
						{
							org.apache.thrift.protocol.TMap _map41 = new org.apache.thrift.protocol.TMap(
									org.apache.thrift.protocol.TType.STRING,
									org.apache.thrift.protocol.TType.STRING,
									iprot.readI32());
							_elem39 = new HashMap<String, String>(2
									* _map41.size);
							for (int _i44 = 0; _i44 < _map41.size; ++_i44) {
								String _key42;
								String _val43;
								_key42 = iprot.readString();
								_val43 = iprot.readString();
								_elem39.put(_key42, _val43);
							}
						}
						struct.list_MapArgs.add(_elem39);
					}
				}
				struct.setList_MapArgsIsSet(true);
			}
			if (incoming.get(3)) {
				{
					org.apache.thrift.protocol.TMap _map45 = new org.apache.thrift.protocol.TMap(
							org.apache.thrift.protocol.TType.STRING,
							org.apache.thrift.protocol.TType.LIST,
							iprot.readI32());
					struct.maplist_MapArgs = new HashMap<String, List<Map<String, String>>>(
							2 * _map45.size);
					for (int _i48 = 0; _i48 < _map45.size; ++_i48) {
						String _key46;
						List<Map<String, String>> _val47;
						_key46 = iprot.readString();
						{
							org.apache.thrift.protocol.TList _list49 = new org.apache.thrift.protocol.TList(
									org.apache.thrift.protocol.TType.MAP,
									iprot.readI32());
							_val47 = new ArrayList<Map<String, String>>(
									_list49.size);
							for (int _i51 = 0; _i51 < _list49.size; ++_i51) {
								Map<String, String> _elem50;
								{
									org.apache.thrift.protocol.TMap _map52 = new org.apache.thrift.protocol.TMap(
											org.apache.thrift.protocol.TType.STRING,
											org.apache.thrift.protocol.TType.STRING,
											iprot.readI32());
									_elem50 = new HashMap<String, String>(2
											* _map52.size);
									for (int _i55 = 0; _i55 < _map52.size; ++_i55) {
										String _key53;
										String _val54;
										_key53 = iprot.readString();
										_val54 = iprot.readString();
										_elem50.put(_key53, _val54);
									}
								}
								_val47.add(_elem50);
							}
						}
						struct.maplist_MapArgs.put(_key46, _val47);
					}
				}
				struct.setMaplist_MapArgsIsSet(true);
			}
			// The nested struct is read with the same tuple protocol, so SqlInfo must also be
			// written with its tuple scheme on the sending side.
			if (incoming.get(4)) {
				struct.struct_sqlinfo = new SqlInfo();
				struct.struct_sqlinfo.read(iprot);
				struct.setStruct_sqlinfoIsSet(true);
			}
		}
	}

}

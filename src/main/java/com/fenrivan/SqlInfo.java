/*
 * Holds six optional string values and moves them to and from Apache Thrift protocols, with
 * equality, hashing, ordering and Java serialization all defined over those same six fields. A
 * field counts as set exactly when its reference is non-null, so the isSet, unset and setXIsSet
 * methods test or null that reference instead of keeping a separate flag. read and write look up a
 * scheme in the static schemes map by the protocol's scheme class. The standard scheme writes
 * tagged fields ended by a stop marker, while the tuple scheme writes a six-bit presence mask
 * followed by the present strings in id order. Java serialization reuses the same write and read
 * over a compact protocol.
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

import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class SqlInfo implements org.apache.thrift.TBase<SqlInfo, SqlInfo._Fields>, java.io.Serializable, Cloneable, Comparable<SqlInfo> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme; the tuple scheme writes no
   * struct header at all.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("SqlInfo");

  /**
   * Each descriptor pairs a wire name and the STRING type with an id from 1 to 6; the standard
   * scheme writes these in field headers, so the ids must match both the _Fields constants and the
   * case labels in the standard reader.
   */
  private static final org.apache.thrift.protocol.TField STRING_SQLNAME_FIELD_DESC = new org.apache.thrift.protocol.TField("string_sqlname", org.apache.thrift.protocol.TType.STRING, (short)1);
  private static final org.apache.thrift.protocol.TField STRING_SQLIP_FIELD_DESC = new org.apache.thrift.protocol.TField("string_sqlip", org.apache.thrift.protocol.TType.STRING, (short)2);
  private static final org.apache.thrift.protocol.TField STRING_SQLPORT_FIELD_DESC = new org.apache.thrift.protocol.TField("string_sqlport", org.apache.thrift.protocol.TType.STRING, (short)3);
  private static final org.apache.thrift.protocol.TField STRING_SQLUSER_FIELD_DESC = new org.apache.thrift.protocol.TField("string_sqluser", org.apache.thrift.protocol.TType.STRING, (short)4);
  private static final org.apache.thrift.protocol.TField STRING_SQLPWD_FIELD_DESC = new org.apache.thrift.protocol.TField("string_sqlpwd", org.apache.thrift.protocol.TType.STRING, (short)5);
  private static final org.apache.thrift.protocol.TField STRING_USERIDKEY_FIELD_DESC = new org.apache.thrift.protocol.TField("string_useridkey", org.apache.thrift.protocol.TType.STRING, (short)6);

  /**
   * Maps a scheme class to the factory that builds its reader and writer; read and write index it
   * with the protocol's getScheme(), so a protocol reporting any other scheme class gets null back
   * and the call ends in a NullPointerException.
   */
  private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new SqlInfoStandardSchemeFactory());
    schemes.put(TupleScheme.class, new SqlInfoTupleSchemeFactory());
  }

  /**
   * Public fields can be assigned directly; null means unset, and write, equals, hashCode and
   * compareTo all treat a null field as absent rather than as a value.
   */
  public String string_sqlname;
  public String string_sqlip;
  public String string_sqlport;
  public String string_sqluser;
  public String string_sqlpwd;
  public String string_useridkey;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Each constant carries the Thrift id and the wire name; findByThriftId and the byName map
     * both depend on these pairs staying in step with the field descriptors above.
     */
    STRING_SQLNAME((short)1, "string_sqlname"),
    STRING_SQLIP((short)2, "string_sqlip"),
    STRING_SQLPORT((short)3, "string_sqlport"),
    STRING_SQLUSER((short)4, "string_sqluser"),
    STRING_SQLPWD((short)5, "string_sqlpwd"),
    STRING_USERIDKEY((short)6, "string_useridkey");

    /**
     * Filled once from every constant's field name in the static block below, so findByName is a
     * single hash lookup that returns null for an unknown name.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Ids 1 to 6 map to their constants; any other id falls to default and yields null instead
      // of an exception.
      switch(fieldId) {
        case 1: // STRING_SQLNAME
          return STRING_SQLNAME;
        case 2: // STRING_SQLIP
          return STRING_SQLIP;
        case 3: // STRING_SQLPORT
          return STRING_SQLPORT;
        case 4: // STRING_SQLUSER
          return STRING_SQLUSER;
        case 5: // STRING_SQLPWD
          return STRING_SQLPWD;
        case 6: // STRING_USERIDKEY
          return STRING_USERIDKEY;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Turns the null from the lenient lookup into an error; for example id 7 finds nothing there
      // and so throws an IllegalArgumentException reading "Field 7 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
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

  /**
   * Read-only per-field metadata; every entry has DEFAULT requirement and STRING type, and the map
   * is also registered against SqlInfo.class so code holding only the class can look it up.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // An EnumMap iterates in the declaration order of _Fields, which here is id order 1 to 6.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.STRING_SQLNAME, new org.apache.thrift.meta_data.FieldMetaData("string_sqlname", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.STRING_SQLIP, new org.apache.thrift.meta_data.FieldMetaData("string_sqlip", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.STRING_SQLPORT, new org.apache.thrift.meta_data.FieldMetaData("string_sqlport", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.STRING_SQLUSER, new org.apache.thrift.meta_data.FieldMetaData("string_sqluser", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.STRING_SQLPWD, new org.apache.thrift.meta_data.FieldMetaData("string_sqlpwd", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.STRING_USERIDKEY, new org.apache.thrift.meta_data.FieldMetaData("string_useridkey", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // Wrapped as unmodifiable before it is published, so callers of metaDataMap cannot add or
    // replace entries.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(SqlInfo.class, metaDataMap);
  }

  /**
   * Leaves all six fields null, so a fresh instance has nothing set and write emits no fields.
   */
  public SqlInfo() {
  }

  /**
   * Assigns each argument as given; passing null for an argument leaves that field unset.
   */
  public SqlInfo(
    String string_sqlname,
    String string_sqlip,
    String string_sqlport,
    String string_sqluser,
    String string_sqlpwd,
    String string_useridkey)
  {
    this();
    this.string_sqlname = string_sqlname;
    this.string_sqlip = string_sqlip;
    this.string_sqlport = string_sqlport;
    this.string_sqluser = string_sqluser;
    this.string_sqlpwd = string_sqlpwd;
    this.string_useridkey = string_useridkey;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public SqlInfo(SqlInfo other) {
    // Copies only fields that are set; unset ones stay null here either way, and the strings are
    // shared by reference, which is enough because String is immutable.
    if (other.isSetString_sqlname()) {
      this.string_sqlname = other.string_sqlname;
    }
    if (other.isSetString_sqlip()) {
      this.string_sqlip = other.string_sqlip;
    }
    if (other.isSetString_sqlport()) {
      this.string_sqlport = other.string_sqlport;
    }
    if (other.isSetString_sqluser()) {
      this.string_sqluser = other.string_sqluser;
    }
    if (other.isSetString_sqlpwd()) {
      this.string_sqlpwd = other.string_sqlpwd;
    }
    if (other.isSetString_useridkey()) {
      this.string_useridkey = other.string_useridkey;
    }
  }

  /**
   * Delegates to the copy constructor, so the copy has the same set and unset fields as this
   * instance.
   */
  public SqlInfo deepCopy() {
    return new SqlInfo(this);
  }

  /**
   * Same effect as calling every unset method: afterwards isSet is false for all six fields.
   */
  public void clear() {
    this.string_sqlname = null;
    this.string_sqlip = null;
    this.string_sqlport = null;
    this.string_sqluser = null;
    this.string_sqlpwd = null;
    this.string_useridkey = null;
  }

  public String getString_sqlname() {
    return this.string_sqlname;
  }

  /**
   * Returns this so calls can be chained; passing null has the same effect as unsetString_sqlname.
   */
  public SqlInfo setString_sqlname(String string_sqlname) {
    this.string_sqlname = string_sqlname;
    return this;
  }

  public void unsetString_sqlname() {
    this.string_sqlname = null;
  }

  /** Returns true if field string_sqlname is set (has been assigned a value) and false otherwise */
  public boolean isSetString_sqlname() {
    return this.string_sqlname != null;
  }

  /**
   * Only false has an effect, nulling the field; true does nothing, because a field becomes set
   * only by holding a non-null value, which is why both readers assign the string before calling
   * this with true.
   */
  public void setString_sqlnameIsSet(boolean value) {
    if (!value) {
      this.string_sqlname = null;
    }
  }

  public String getString_sqlip() {
    return this.string_sqlip;
  }

  public SqlInfo setString_sqlip(String string_sqlip) {
    this.string_sqlip = string_sqlip;
    return this;
  }

  public void unsetString_sqlip() {
    this.string_sqlip = null;
  }

  /** Returns true if field string_sqlip is set (has been assigned a value) and false otherwise */
  public boolean isSetString_sqlip() {
    return this.string_sqlip != null;
  }

  /**
   * Same rule as the sqlname variant: false clears the value, true is a no-op.
   */
  public void setString_sqlipIsSet(boolean value) {
    if (!value) {
      this.string_sqlip = null;
    }
  }

  public String getString_sqlport() {
    return this.string_sqlport;
  }

  public SqlInfo setString_sqlport(String string_sqlport) {
    this.string_sqlport = string_sqlport;
    return this;
  }

  public void unsetString_sqlport() {
    this.string_sqlport = null;
  }

  /** Returns true if field string_sqlport is set (has been assigned a value) and false otherwise */
  public boolean isSetString_sqlport() {
    return this.string_sqlport != null;
  }

  public void setString_sqlportIsSet(boolean value) {
    if (!value) {
      this.string_sqlport = null;
    }
  }

  public String getString_sqluser() {
    return this.string_sqluser;
  }

  public SqlInfo setString_sqluser(String string_sqluser) {
    this.string_sqluser = string_sqluser;
    return this;
  }

  public void unsetString_sqluser() {
    this.string_sqluser = null;
  }

  /** Returns true if field string_sqluser is set (has been assigned a value) and false otherwise */
  public boolean isSetString_sqluser() {
    return this.string_sqluser != null;
  }

  public void setString_sqluserIsSet(boolean value) {
    if (!value) {
      this.string_sqluser = null;
    }
  }

  public String getString_sqlpwd() {
    return this.string_sqlpwd;
  }

  public SqlInfo setString_sqlpwd(String string_sqlpwd) {
    this.string_sqlpwd = string_sqlpwd;
    return this;
  }

  public void unsetString_sqlpwd() {
    this.string_sqlpwd = null;
  }

  /** Returns true if field string_sqlpwd is set (has been assigned a value) and false otherwise */
  public boolean isSetString_sqlpwd() {
    return this.string_sqlpwd != null;
  }

  public void setString_sqlpwdIsSet(boolean value) {
    if (!value) {
      this.string_sqlpwd = null;
    }
  }

  public String getString_useridkey() {
    return this.string_useridkey;
  }

  public SqlInfo setString_useridkey(String string_useridkey) {
    this.string_useridkey = string_useridkey;
    return this;
  }

  public void unsetString_useridkey() {
    this.string_useridkey = null;
  }

  /** Returns true if field string_useridkey is set (has been assigned a value) and false otherwise */
  public boolean isSetString_useridkey() {
    return this.string_useridkey != null;
  }

  public void setString_useridkeyIsSet(boolean value) {
    if (!value) {
      this.string_useridkey = null;
    }
  }

  /**
   * A null value clears the chosen field; any other value is cast to String, so passing a
   * non-String object throws ClassCastException and leaves the field unchanged.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case STRING_SQLNAME:
      if (value == null) {
        unsetString_sqlname();
      } else {
        setString_sqlname((String)value);
      }
      break;

    case STRING_SQLIP:
      if (value == null) {
        unsetString_sqlip();
      } else {
        setString_sqlip((String)value);
      }
      break;

    case STRING_SQLPORT:
      if (value == null) {
        unsetString_sqlport();
      } else {
        setString_sqlport((String)value);
      }
      break;

    case STRING_SQLUSER:
      if (value == null) {
        unsetString_sqluser();
      } else {
        setString_sqluser((String)value);
      }
      break;

    case STRING_SQLPWD:
      if (value == null) {
        unsetString_sqlpwd();
      } else {
        setString_sqlpwd((String)value);
      }
      break;

    case STRING_USERIDKEY:
      if (value == null) {
        unsetString_useridkey();
      } else {
        setString_useridkey((String)value);
      }
      break;

    }
  }

  /**
   * Returns the raw field, which is null when unset; every constant returns from the switch, and a
   * null field makes the switch itself throw NullPointerException, so the final throw is there so
   * that every path ends in a return or a throw.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case STRING_SQLNAME:
      return getString_sqlname();

    case STRING_SQLIP:
      return getString_sqlip();

    case STRING_SQLPORT:
      return getString_sqlport();

    case STRING_SQLUSER:
      return getString_sqluser();

    case STRING_SQLPWD:
      return getString_sqlpwd();

    case STRING_USERIDKEY:
      return getString_useridkey();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null explicitly with IllegalArgumentException, whereas getFieldValue and
    // setFieldValue fail on null inside the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case STRING_SQLNAME:
      return isSetString_sqlname();
    case STRING_SQLIP:
      return isSetString_sqlip();
    case STRING_SQLPORT:
      return isSetString_sqlport();
    case STRING_SQLUSER:
      return isSetString_sqluser();
    case STRING_SQLPWD:
      return isSetString_sqlpwd();
    case STRING_USERIDKEY:
      return isSetString_useridkey();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    // Any object that is an instance of SqlInfo is compared field by field; every other type, and
    // null, is unequal.
    if (that instanceof SqlInfo)
      return this.equals((SqlInfo)that);
    return false;
  }

  public boolean equals(SqlInfo that) {
    if (that == null)
      return false;

    boolean this_present_string_sqlname = true && this.isSetString_sqlname();
    boolean that_present_string_sqlname = true && that.isSetString_sqlname();
    // A field matches when both sides are unset, or both are set with equal strings; set on only
    // one side returns false at once. For example, sqlname "a" against null returns false, while
    // null against null moves on to sqlip.
    if (this_present_string_sqlname || that_present_string_sqlname) {
      if (!(this_present_string_sqlname && that_present_string_sqlname))
        return false;
      if (!this.string_sqlname.equals(that.string_sqlname))
        return false;
    }

    boolean this_present_string_sqlip = true && this.isSetString_sqlip();
    boolean that_present_string_sqlip = true && that.isSetString_sqlip();
    if (this_present_string_sqlip || that_present_string_sqlip) {
      if (!(this_present_string_sqlip && that_present_string_sqlip))
        return false;
      if (!this.string_sqlip.equals(that.string_sqlip))
        return false;
    }

    boolean this_present_string_sqlport = true && this.isSetString_sqlport();
    boolean that_present_string_sqlport = true && that.isSetString_sqlport();
    if (this_present_string_sqlport || that_present_string_sqlport) {
      if (!(this_present_string_sqlport && that_present_string_sqlport))
        return false;
      if (!this.string_sqlport.equals(that.string_sqlport))
        return false;
    }

    boolean this_present_string_sqluser = true && this.isSetString_sqluser();
    boolean that_present_string_sqluser = true && that.isSetString_sqluser();
    if (this_present_string_sqluser || that_present_string_sqluser) {
      if (!(this_present_string_sqluser && that_present_string_sqluser))
        return false;
      if (!this.string_sqluser.equals(that.string_sqluser))
        return false;
    }

    boolean this_present_string_sqlpwd = true && this.isSetString_sqlpwd();
    boolean that_present_string_sqlpwd = true && that.isSetString_sqlpwd();
    if (this_present_string_sqlpwd || that_present_string_sqlpwd) {
      if (!(this_present_string_sqlpwd && that_present_string_sqlpwd))
        return false;
      if (!this.string_sqlpwd.equals(that.string_sqlpwd))
        return false;
    }

    boolean this_present_string_useridkey = true && this.isSetString_useridkey();
    boolean that_present_string_useridkey = true && that.isSetString_useridkey();
    if (this_present_string_useridkey || that_present_string_useridkey) {
      if (!(this_present_string_useridkey && that_present_string_useridkey))
        return false;
      if (!this.string_useridkey.equals(that.string_useridkey))
        return false;
    }

    // Reached only when all six fields matched under the rule above.
    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list of a presence flag, followed by the value when present, for each field in id
    // order, so two objects that equals accepts produce identical lists and therefore the same
    // hash. For example, with only sqlname "x" set the list is [true, "x", false, false, false,
    // false, false], and its List.hashCode is returned.
    List<Object> list = new ArrayList<Object>();

    boolean present_string_sqlname = true && (isSetString_sqlname());
    list.add(present_string_sqlname);
    if (present_string_sqlname)
      list.add(string_sqlname);

    boolean present_string_sqlip = true && (isSetString_sqlip());
    list.add(present_string_sqlip);
    if (present_string_sqlip)
      list.add(string_sqlip);

    boolean present_string_sqlport = true && (isSetString_sqlport());
    list.add(present_string_sqlport);
    if (present_string_sqlport)
      list.add(string_sqlport);

    boolean present_string_sqluser = true && (isSetString_sqluser());
    list.add(present_string_sqluser);
    if (present_string_sqluser)
      list.add(string_sqluser);

    boolean present_string_sqlpwd = true && (isSetString_sqlpwd());
    list.add(present_string_sqlpwd);
    if (present_string_sqlpwd)
      list.add(string_sqlpwd);

    boolean present_string_useridkey = true && (isSetString_useridkey());
    list.add(present_string_useridkey);
    if (present_string_useridkey)
      list.add(string_useridkey);

    return list.hashCode();
  }

  @Override
  public int compareTo(SqlInfo other) {
    // When the runtime classes differ, orders by class name before looking at any field; a null
    // other throws NullPointerException at this call.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // For each field in id order, an unset field sorts before a set one, since Boolean false
    // compares below true; the first difference decides. For example, this sqlname null against
    // other sqlname "a" gives false.compareTo(true) = -1, returned at once.
    lastComparison = Boolean.valueOf(isSetString_sqlname()).compareTo(other.isSetString_sqlname());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // The presence flags are already equal here, so values are compared only when both sides are
    // set; the strings are compared in natural String order.
    if (isSetString_sqlname()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.string_sqlname, other.string_sqlname);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetString_sqlip()).compareTo(other.isSetString_sqlip());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetString_sqlip()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.string_sqlip, other.string_sqlip);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetString_sqlport()).compareTo(other.isSetString_sqlport());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetString_sqlport()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.string_sqlport, other.string_sqlport);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetString_sqluser()).compareTo(other.isSetString_sqluser());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetString_sqluser()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.string_sqluser, other.string_sqluser);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetString_sqlpwd()).compareTo(other.isSetString_sqlpwd());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetString_sqlpwd()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.string_sqlpwd, other.string_sqlpwd);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetString_useridkey()).compareTo(other.isSetString_useridkey());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetString_useridkey()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.string_useridkey, other.string_useridkey);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Every field matched in presence and value, giving 0 in exactly the cases where equals
    // returns true.
    return 0;
  }

  /**
   * Passes straight to _Fields.findByThriftId, so an unknown id returns null.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Fills this instance in place: the standard reader assigns only fields found in the input, and
   * the tuple reader assigns only fields whose bit is set, so values already held for absent
   * fields are kept.
   */
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Writes through the scheme matching the protocol; in the standard scheme null fields are
   * omitted, and in the tuple scheme only their presence bit is written, as zero.
   */
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Writes every field as name:value in id order, printing null for unset ones, with ", "
    // between fields; for example an empty instance gives SqlInfo(string_sqlname:null,
    // string_sqlip:null, ...) ending with string_useridkey:null).
    StringBuilder sb = new StringBuilder("SqlInfo(");
    boolean first = true;

    sb.append("string_sqlname:");
    if (this.string_sqlname == null) {
      sb.append("null");
    } else {
      sb.append(this.string_sqlname);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("string_sqlip:");
    if (this.string_sqlip == null) {
      sb.append("null");
    } else {
      sb.append(this.string_sqlip);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("string_sqlport:");
    if (this.string_sqlport == null) {
      sb.append("null");
    } else {
      sb.append(this.string_sqlport);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("string_sqluser:");
    if (this.string_sqluser == null) {
      sb.append("null");
    } else {
      sb.append(this.string_sqluser);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("string_sqlpwd:");
    if (this.string_sqlpwd == null) {
      sb.append("null");
    } else {
      sb.append(this.string_sqlpwd);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("string_useridkey:");
    if (this.string_useridkey == null) {
      sb.append("null");
    } else {
      sb.append(this.string_useridkey);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks nothing, since all six fields have DEFAULT requirement; the standard scheme calls it
   * before writing and after reading, so any mix of set and unset fields passes.
   */
  public void validate() throws org.apache.thrift.TException {
  }

  /**
   * Java serialization writes the Thrift compact encoding of this object into the object stream,
   * wrapping any TException in an IOException.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Fields start out null and are filled only from the stream, so this must use the same compact
   * protocol that writeObject used or the bytes will not decode.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Returns a new scheme object on each call, so no scheme state is shared between reads or
   * writes.
   */
  private static class SqlInfoStandardSchemeFactory implements SchemeFactory {
    public SqlInfoStandardScheme getScheme() {
      return new SqlInfoStandardScheme();
    }
  }

  private static class SqlInfoStandardScheme extends StandardScheme<SqlInfo> {

    /**
     * Reads field headers until a STOP marker; each known id whose wire type is STRING is stored,
     * while a known id carrying another type, and any unknown id, is skipped so that extra or
     * mistyped fields do not stop decoding.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, SqlInfo struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // The STOP marker written by writeFieldStop ends the loop; without it the reader would
        // keep reading past the struct.
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // STRING_SQLNAME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.string_sqlname = iprot.readString();
              struct.setString_sqlnameIsSet(true);
            } else { 
              // A type mismatch consumes the value without storing it, so the field keeps whatever
              // it held before this read.
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // STRING_SQLIP
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.string_sqlip = iprot.readString();
              struct.setString_sqlipIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // STRING_SQLPORT
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.string_sqlport = iprot.readString();
              struct.setString_sqlportIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // STRING_SQLUSER
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.string_sqluser = iprot.readString();
              struct.setString_sqluserIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // STRING_SQLPWD
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.string_sqlpwd = iprot.readString();
              struct.setString_sqlpwdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // STRING_USERIDKEY
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.string_useridkey = iprot.readString();
              struct.setString_useridkeyIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped by their declared wire type, which keeps the stream aligned
            // on the next field header.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Each field must be closed before the next header is read, and the struct is closed once
        // after the loop.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, SqlInfo struct) throws org.apache.thrift.TException {
      // Validation runs before any bytes are written, so a failing check would leave the output
      // untouched.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Null fields are left out entirely, with no header and no value, which is how a reader sees
      // them as unset.
      if (struct.string_sqlname != null) {
        oprot.writeFieldBegin(STRING_SQLNAME_FIELD_DESC);
        oprot.writeString(struct.string_sqlname);
        oprot.writeFieldEnd();
      }
      if (struct.string_sqlip != null) {
        oprot.writeFieldBegin(STRING_SQLIP_FIELD_DESC);
        oprot.writeString(struct.string_sqlip);
        oprot.writeFieldEnd();
      }
      if (struct.string_sqlport != null) {
        oprot.writeFieldBegin(STRING_SQLPORT_FIELD_DESC);
        oprot.writeString(struct.string_sqlport);
        oprot.writeFieldEnd();
      }
      if (struct.string_sqluser != null) {
        oprot.writeFieldBegin(STRING_SQLUSER_FIELD_DESC);
        oprot.writeString(struct.string_sqluser);
        oprot.writeFieldEnd();
      }
      if (struct.string_sqlpwd != null) {
        oprot.writeFieldBegin(STRING_SQLPWD_FIELD_DESC);
        oprot.writeString(struct.string_sqlpwd);
        oprot.writeFieldEnd();
      }
      if (struct.string_useridkey != null) {
        oprot.writeFieldBegin(STRING_USERIDKEY_FIELD_DESC);
        oprot.writeString(struct.string_useridkey);
        oprot.writeFieldEnd();
      }
      // The stop marker is required for the reader's loop to end.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class SqlInfoTupleSchemeFactory implements SchemeFactory {
    public SqlInfoTupleScheme getScheme() {
      return new SqlInfoTupleScheme();
    }
  }

  /**
   * Sends no field ids or types, so both ends must agree on the field order and on the six-bit
   * mask; the cast means this scheme works only with a TTupleProtocol and throws
   * ClassCastException for any other protocol.
   */
  private static class SqlInfoTupleScheme extends TupleScheme<SqlInfo> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, SqlInfo struct) throws org.apache.thrift.TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i is set when the field with id i+1 is set; for example, with sqlname and sqlport set,
      // bits 0 and 2 are on and the rest are off.
      BitSet optionals = new BitSet();
      if (struct.isSetString_sqlname()) {
        optionals.set(0);
      }
      if (struct.isSetString_sqlip()) {
        optionals.set(1);
      }
      if (struct.isSetString_sqlport()) {
        optionals.set(2);
      }
      if (struct.isSetString_sqluser()) {
        optionals.set(3);
      }
      if (struct.isSetString_sqlpwd()) {
        optionals.set(4);
      }
      if (struct.isSetString_useridkey()) {
        optionals.set(5);
      }
      // The width of 6 must match the readBitSet(6) call in read, or the two sides will disagree
      // on where the strings start.
      oprot.writeBitSet(optionals, 6);
      // Strings follow in the same bit order, with none written for clear bits; in the example
      // above, sqlname is written and then sqlport.
      if (struct.isSetString_sqlname()) {
        oprot.writeString(struct.string_sqlname);
      }
      if (struct.isSetString_sqlip()) {
        oprot.writeString(struct.string_sqlip);
      }
      if (struct.isSetString_sqlport()) {
        oprot.writeString(struct.string_sqlport);
      }
      if (struct.isSetString_sqluser()) {
        oprot.writeString(struct.string_sqluser);
      }
      if (struct.isSetString_sqlpwd()) {
        oprot.writeString(struct.string_sqlpwd);
      }
      if (struct.isSetString_useridkey()) {
        oprot.writeString(struct.string_useridkey);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, SqlInfo struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Mirrors write by reading the six-bit mask and then one string for each set bit in id
      // order; fields with clear bits keep their current value, and unlike the standard reader
      // this path does not call validate.
      BitSet incoming = iprot.readBitSet(6);
      if (incoming.get(0)) {
        struct.string_sqlname = iprot.readString();
        struct.setString_sqlnameIsSet(true);
      }
      if (incoming.get(1)) {
        struct.string_sqlip = iprot.readString();
        struct.setString_sqlipIsSet(true);
      }
      if (incoming.get(2)) {
        struct.string_sqlport = iprot.readString();
        struct.setString_sqlportIsSet(true);
      }
      if (incoming.get(3)) {
        struct.string_sqluser = iprot.readString();
        struct.setString_sqluserIsSet(true);
      }
      if (incoming.get(4)) {
        struct.string_sqlpwd = iprot.readString();
        struct.setString_sqlpwdIsSet(true);
      }
      if (incoming.get(5)) {
        struct.string_useridkey = iprot.readString();
        struct.setString_useridkeyIsSet(true);
      }
    }
  }

}

/*
 * Immutable value holding three strings (group, name and version) that can be persisted and read
 * back. Both constructors fill the fields and then run validation. The reading constructor
 * consumes values in the same order that $write emits them. Equality and hashing cover all three
 * fields. The index-based accessors map positions after the superclass's fields onto these three
 * and refuse every write to them.
 */
package com.calnolio.app_descriptor;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.PersistentDeeplyImmutableBeamableValue;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class ApiDescriptor extends PersistentDeeplyImmutableBeamableValue {

  public static final BeamInfo<ApiDescriptor>
      BEAM_INFO = BeamInfo.of(ApiDescriptor.class, 779, 2717);

  @NotNull
  private final String group, name, version;

  // number of persisted fields declared by the superclasses
  @GeneratedBySuperJava
  private static final int $superFieldCount = PersistentDeeplyImmutableBeamableValue._txn_staticFieldCount();

  @EnhancedBySuperJava
  public ApiDescriptor(
      @NotNull String p_group,
      @NotNull String p_name,
      @NotNull String p_version
  ){
    group = p_group;
    name = p_name;
    version = p_version;

    // Runs after all three fields are assigned, so validation sees the complete object.
    BEAM_INFO.validate(this);
  }

  public @NotNull String getGroup() {
    return group;
  }

  public @NotNull String getName() {
    return name;
  }

  public @NotNull String getVersion() {
    return version;
  }

  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  /**
   * Reads an instance from its persisted form.
   */
  @GeneratedBySuperJava
  protected ApiDescriptor(BeamableObjectReader $r) throws IOException {
    super($r);

    // Values are read by position starting at group, so the three reads below must keep the exact
    // order $write uses; swapping two would load one string into the other field.
    ValueReader $v = $r.position("group");

    group = $v.readString();
    name = $v.readString();
    version = $v.readString();

    $r.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(ApiDescriptor $this, ValueWriter $w) throws IOException {
    // The order of this chain is the persisted layout the reading constructor expects.
    $w.writeString($this.group)
        .writeString($this.name)
        .writeString($this.version);
  }

  @Override
  @GeneratedBySuperJava
  public boolean equals(Object $o) {
    if (this == $o) return true;
    if ($o == null || getClass() != $o.getClass()) return false;
    ApiDescriptor that = (ApiDescriptor) $o;
    return Objects.equals(group, that.group) && Objects.equals(name, that.name) && Objects.equals(version, that.version);
  }

  @Override
  @GeneratedBySuperJava
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal descriptors get equal hash
    // codes.
    return Objects.hash(group, name, version);
  }

  @Override
  @GeneratedBySuperJava
  public Object _getFieldValue(int $i) {
    // Indices below the superclass field count belong to the superclass, and the rest are shifted
    // to zero-based local positions; with two superclass fields, for example, index 3 becomes 1
    // and returns name.
    if ($i < $superFieldCount) {
      return super._getFieldValue($i);
    }
    switch ($i - $superFieldCount) {
      case 0:
        return group;
      case 1:
        return name;
      case 2:
        return version;
      default:
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
  }

  @Override
  @GeneratedBySuperJava
  public void _setFieldValue(int $i, Object $value) {
    if ($i < $superFieldCount) {
      super._setFieldValue($i, $value);
      return;
    }
    // Every local field is final, so any index at or above the superclass count throws, including
    // out-of-range ones.
    switch ($i - $superFieldCount) {
      case 0:
        throw new IllegalStateException("can't change final field 'group'");
      case 1:
        throw new IllegalStateException("can't change final field 'name'");
      case 2:
        throw new IllegalStateException("can't change final field 'version'");
      default:
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
  }
}

/*
 * Immutable, persistable description of one app component: its display name, non-empty id, type,
 * ordered entry points, API and resource sets, tags and an optional version from which it is no
 * longer supported. Both constructors end in validation, which rejects an empty componentId. The
 * two entry-point lookups share a deprecation guard and compare only major versions. The reading
 * constructor must consume fields in the same order $write emits them. The index-based accessors
 * expose these nine fields after the superclass's and refuse all writes.
 */
package com.calnolio.app_descriptor;

import com.calnolio.app_base.context_provider.AppVersion;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.PersistentDeeplyImmutableBeamableValue;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class AppComponentDescriptor extends PersistentDeeplyImmutableBeamableValue {

  public static final BeamInfo<AppComponentDescriptor>
      BEAM_INFO = BeamInfo.of(AppComponentDescriptor.class, 779, 2302)
      .check($this -> $this.componentId.isEmpty() ? "componentId must not be empty" : null)
      .build();

  @NotNull
  private final String displayName;

  @NotNull
  private final String componentId;

  @NotNull
  private final ComponentType componentType;

  @NotNull
  private final IList<EntryPoint> entryPoints;

  @NotNull
  private final ISet<String> exclusiveApis;

  @NotNull
  private final ISet<ApiDescriptor> usedApis;

  @NotNull
  private final ISet<String> usedResources;

  @NotNull
  private final ISet<String> tags;

  /// if this is deprecated, it contains the first app version since which is not supported anymore.
  @Nullable
  private final AppVersion deprecatedSince;

  // number of persisted fields declared by the superclasses
  @GeneratedBySuperJava
  private static final int $superFieldCount = PersistentDeeplyImmutableBeamableValue._txn_staticFieldCount();

  /**
   * Package-private, so instances can only be created from code in com.calnolio.app_descriptor.
   */
  @EnhancedBySuperJava
  AppComponentDescriptor(
      @NotNull String p_displayName,
      @NotNull String p_componentId,
      @NotNull ComponentType p_componentType,
      @NotNull IList<EntryPoint> p_entryPoints,
      @NotNull ISet<String> p_exclusiveApis,
      @NotNull ISet<ApiDescriptor> p_usedApis,
      @NotNull ISet<String> p_usedResources,
      @NotNull ISet<String> p_tags,
      @Nullable AppVersion p_deprecatedSince
  ){
    displayName = p_displayName;
    componentId = p_componentId;
    componentType = p_componentType;
    entryPoints = p_entryPoints;
    exclusiveApis = p_exclusiveApis;
    usedApis = p_usedApis;
    usedResources = p_usedResources;
    tags = p_tags;

    deprecatedSince = p_deprecatedSince;

    // Called last, so the componentId check sees the fully assigned object.
    BEAM_INFO.validate(this);
  }

  public @NotNull String getDisplayName() {
    return displayName;
  }


  public @NotNull IList<EntryPoint> getEntryPoints() {
    return entryPoints;
  }

  public boolean hasEntryPointForAppVersion(AppVersion p_appVersion){
    // A component counts as available only for versions strictly before deprecatedSince; asking
    // for a version equal to deprecatedSince gives false because compareTo returns 0.
    if(deprecatedSince == null || p_appVersion.compareTo(deprecatedSince) < 0){
      // Only the major part is compared, so an entry point with major 2 matches any requested
      // version with major 2 or higher, and minor parts never change the result.
      return entryPoints.anyMatch(ep -> ep.getAppVersion().major() <= p_appVersion.major());
    }
    return false;
  }

  public @NotNull EntryPoint getEntryPointForAppVersion(AppVersion p_appVersion){
    if(deprecatedSince == null || p_appVersion.compareTo(deprecatedSince) < 0){
      // Walking the reversed list returns the last entry point in list order whose major is at or
      // below the requested one. For example, majors [1, 2, 4] and a request with major 3 skip 4
      // and return the entry with major 2. This is the newest suitable entry when entryPoints is
      // kept in ascending version order.
      return entryPoints.reversed().firstMatch(ep -> ep.getAppVersion().major() <= p_appVersion.major());
    }
    // Uses the same guard and predicate as hasEntryPointForAppVersion, so callers can test with
    // that method first; a request at or after deprecatedSince reaches this throw.
    throw new NoSuchElementException();
  }

  public @NotNull ComponentType getComponentType() {
    return componentType;
  }

  public @NotNull ISet<String> getExclusiveApis() {
    return exclusiveApis;
  }

  public @NotNull ISet<ApiDescriptor> getUsedApis() {
    return usedApis;
  }

  public @NotNull ISet<String> getUsedResources() {
    return usedResources;
  }

  public @NotNull String getComponentId() {
    return componentId;
  }

  public @NotNull ISet<String> getTags() {
    return tags;
  }

  @GeneratedBySuperJava
  public @NotNull BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  /**
   * Reads an instance from its persisted form.
   */
  @GeneratedBySuperJava
  protected AppComponentDescriptor(BeamableObjectReader $r) throws IOException {
    super($r);

    // Reading goes by position from displayName onward, so the nine reads below must match the
    // order in $write exactly.
    ValueReader $v = $r.position("displayName");

    displayName = $v.readString();
    componentId = $v.readString();
    componentType = $v.readBeamable(ComponentType.class);
    // Collections are read with a per-element reader, so the element kinds here must match the
    // ones written for each collection in $write.
    entryPoints = $v.readBeamable(IList.class, entryPointValueReader -> entryPointValueReader.readBeamable(EntryPoint.class));
    exclusiveApis = $v.readBeamable(ISet.class, ValueReader::readString);
    usedApis = $v.readBeamable(ISet.class, apiValueReader -> apiValueReader.readBeamable(ApiDescriptor.class));
    usedResources = $v.readBeamable(ISet.class, ValueReader::readString);
    tags = $v.readBeamable(ISet.class, ValueReader::readString);

    // readNullable pairs with writeNullable in $write and restores null when the component is not
    // deprecated.
    deprecatedSince = $v.readNullable(readerDeprecatedSince -> readerDeprecatedSince.readBeamable(AppVersion.class));

    $r.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(AppComponentDescriptor $this, ValueWriter $w) throws IOException {
    // Field order in this chain is the persisted layout; adding or reordering a field means
    // changing the reading constructor the same way.
    $w.writeString($this.displayName)
        .writeString($this.componentId)
        .writeBeamable($this.componentType)
        .writeBeamable($this.entryPoints, (ewriter, e) -> ewriter.writeBeamable(e))
        .writeBeamable($this.exclusiveApis, ValueWriter::writeString)
        .writeBeamable($this.usedApis, (apiWriter, api) -> apiWriter.writeBeamable(api))
        .writeBeamable($this.usedResources, ValueWriter::writeString)
        .writeBeamable($this.tags, ValueWriter::writeString)
        .writeNullable($this.deprecatedSince, (dwriter, d) -> dwriter.writeBeamable(d));
  }

  @Override
  @GeneratedBySuperJava
  public boolean equals(Object $o) {
    if (this == $o) return true;
    if ($o == null || getClass() != $o.getClass()) return false;
    AppComponentDescriptor that = (AppComponentDescriptor) $o;
    // All nine fields take part, including the collections, whose equality comes from IList and
    // ISet.
    return Objects.equals(displayName, that.displayName) && Objects.equals(componentId, that.componentId) && Objects.equals(componentType, that.componentType) && Objects.equals(entryPoints, that.entryPoints) && Objects.equals(exclusiveApis, that.exclusiveApis) && Objects.equals(usedApis, that.usedApis) && Objects.equals(usedResources, that.usedResources) && Objects.equals(tags, that.tags) && Objects.equals(deprecatedSince, that.deprecatedSince);
  }

  @Override
  @GeneratedBySuperJava
  public int hashCode() {
    return Objects.hash(displayName, componentId, componentType, entryPoints, exclusiveApis, usedApis, usedResources, tags, deprecatedSince);
  }

  @Override
  @GeneratedBySuperJava
  public Object _getFieldValue(int $i) {
    if ($i < $superFieldCount) {
      return super._getFieldValue($i);
    }
    // After the superclass count is subtracted, positions 0 to 8 follow the field declaration
    // order; with one superclass field, for example, index 9 maps to 8 and returns
    // deprecatedSince.
    switch ($i - $superFieldCount) {
      case 0:
        return displayName;
      case 1:
        return componentId;
      case 2:
        return componentType;
      case 3:
        return entryPoints;
      case 4:
        return exclusiveApis;
      case 5:
        return usedApis;
      case 6:
        return usedResources;
      case 7:
        return tags;
      case 8:
        return deprecatedSince;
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
    // Every local field is final, so any local index throws; only superclass indices are passed
    // on.
    switch ($i - $superFieldCount) {
      case 0:
        throw new IllegalStateException("can't change final field 'displayName'");
      case 1:
        throw new IllegalStateException("can't change final field 'componentId'");
      case 2:
        throw new IllegalStateException("can't change final field 'componentType'");
      case 3:
        throw new IllegalStateException("can't change final field 'entryPoints'");
      case 4:
        throw new IllegalStateException("can't change final field 'exclusiveApis'");
      case 5:
        throw new IllegalStateException("can't change final field 'usedApis'");
      case 6:
        throw new IllegalStateException("can't change final field 'usedResources'");
      case 7:
        throw new IllegalStateException("can't change final field 'tags'");
      case 8:
        throw new IllegalStateException("can't change final field 'deprecatedSince'");
      default:
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
  }
}

/*
 * Holds an immutable description of an app: its display name, author, id, version, component
 * descriptors, license and integration type, plus an optional description, an optional release
 * notes URI and properties whose values change by version. Instances come either from the builder
 * returned by of(), which receives this class's private constructor, or from the reading
 * constructor. Both paths end by running the checks registered in BEAM_INFO. The lookup methods
 * pick a component by type and optional tag, and pick the property value that applies to a given
 * version. The reading constructor and $write must handle the fields in the same order.
 */
package com.calnolio.app_descriptor;

import com.calnolio.app_base.context_provider.AppVersion;
import com.calnolio.app_descriptor._internal.SingleObjectCollector;
import com.calnolio.app_descriptor.builder.AppDescriptorBuilder;
import com.calnolio.app_descriptor.builder._internal.AppDescriptorBuilderImplementation;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.PersistentDeeplyImmutableBeamableValue;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.locale.UIText;

import java.io.IOException;
import java.util.Comparator;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class AppDescriptor extends PersistentDeeplyImmutableBeamableValue {

    /**
     * Each registered check returns null when the descriptor passes and an error message when it
     * fails. validate runs them against a new instance, so a descriptor with an empty app id, no
     * components or duplicate component ids is rejected.
     */
    public final static BeamInfo<AppDescriptor> BEAM_INFO = BeamInfo.of(AppDescriptor.class, 779, 2301)
            .check(AppDescriptor::checkAppId)
            .check(AppDescriptor::checkComponentsPresent)
            .check(AppDescriptor::checkEntryPointVersion)
            .check(AppDescriptor::checkSingleInstallation)
            .check(AppDescriptor::checkSingleUpdate)
            .check(AppDescriptor::checkUniqueComponentIds)
            .check(AppDescriptor::checkIntegrationType)
            .build();

    @NotNull
    private final String displayName;

    @NotNull
    private final String author;

    @NotNull
    private final Uri appId;

    @NotNull
    private final AppVersion version;

    @NotNull
    private final ISet<AppComponentDescriptor> componentDescriptors;

    @NotNull
    private final AppLicense license;

    @NotNull
    private final AppIntegrationType appIntegrationType;

    @Nullable
    private final String description;

    /**
     * Maps a property identifier to a map from version to value. getVersionedProperty resolves one
     * identifier against a requested version.
     */
    @NotNull
    private final IMap<String, IMap<AppVersion, Object>> versionedProperties;

    @Nullable
    private final Uri releaseNotesUri;

    @EnhancedBySuperJava
    private AppDescriptor(@NotNull final String displayName,
                          @NotNull final String author,
                          @NotNull final Uri appId,
                          @NotNull final AppVersion version,
                          @NotNull final ISet<AppComponentDescriptor> componentDescriptors,
                          @NotNull final AppLicense license,
                          @NotNull final AppIntegrationType appIntegrationType,
                          @Nullable final String description,
                          @NotNull final IMap<String, IMap<AppVersion, Object>> versionedProperties,
                          @Nullable final Uri releaseNotesUri) {
        this.displayName = displayName;
        this.author = author;
        this.appId = appId;
        this.version = version;
        this.componentDescriptors = componentDescriptors;
        this.license = license;
        this.appIntegrationType = appIntegrationType;
        this.description = description;
        this.versionedProperties = versionedProperties;
        this.releaseNotesUri = releaseNotesUri;
        // Runs last because every check reads the fields assigned above; validating earlier would
        // see nulls.
        BEAM_INFO.validate(this);
    }

    /**
     * Starts a builder from the two required values. The display name is English UI text. The two
     * constructor references let the builder create the descriptor and its component descriptors
     * once the remaining values are set.
     */
    public static AppDescriptorBuilder of(
            @NotNull final Uri appId,
            @UIText(UIText.Language.EN) @NotNull final String displayName) {
        return new AppDescriptorBuilderImplementation(
                AppDescriptor::new,
                AppComponentDescriptor::new,
                appId,
                displayName);
    }

    // ################### Getters
    @NotNull
    public String getDisplayName() {
        return displayName;
    }

    @NotNull
    public String getAuthor() {
        return author;
    }

    @NotNull
    public Uri getAppId() {
        return appId;
    }

    @NotNull
    public AppVersion getVersion() {
        return version;
    }

    @NotNull
    public ISet<AppComponentDescriptor> getComponentDescriptors() {
        return componentDescriptors;
    }

    @NotNull
    public AppIntegrationType getAppIntegrationType() {
        return appIntegrationType;
    }

    @NotNull
    public AppLicense getLicense() {
        return license;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public Uri getReleaseNotesUri() {
        return releaseNotesUri;
    }

    @Nullable
    public AppComponentDescriptor getComponentDescriptor(final ComponentType componentType,
                                                         @Nullable final String tag) {
        // A null tag skips the tag filter, so only the component type narrows the candidates. The
        // remaining candidates go to SingleObjectCollector, and its result is unwrapped with
        // getOrNull.
        return componentDescriptors.filter($ -> $.getComponentType() == componentType)
                .filter($ -> tag == null || $.getTags().contains(tag))
                .collect(new SingleObjectCollector<>())
                .getOrNull();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T getVersionedProperty(final String identifier, final AppVersion version) {
        IMap<AppVersion, Object> versionedPropertyMap = versionedProperties.getOrNull(identifier);
        // An unknown identifier yields null, not an error.
        if (versionedPropertyMap == null) {
            return null;
        }
        // Entries are sorted by version, reversed to newest first, and stripped of versions above
        // the requested one, so the first remaining value belongs to the highest version not above
        // it. Example: values stored at 1.0 and 2.0; a request for 1.5 gets the 1.0 value, and a
        // request for 0.9 gets null. The cast to T is unchecked, so a wrong T only fails where the
        // caller uses the result.
        return (T) versionedPropertyMap
                .sorted(Comparator.comparing(RMap.Entry::key))
                .reversed()
                .filter(entry -> entry.key().compareTo(version) <= 0)
                .map(RMap.Entry::value)
                .firstOrNull();
    }


    // ################### Private

    private static String checkSingleInstallation(final AppDescriptor appDescriptor) {
        ISet<AppComponentDescriptor> installationComponents = appDescriptor.componentsOfType(ComponentType.INSTALLATION);
        // Zero components of this type pass; only two or more fail, and the message lists all
        // their component ids.
        if (installationComponents.size() > 1) {
            return "There must be at most one INSTALLATION component, but there were more: " +
                    installationComponents
                            .map(AppComponentDescriptor::getComponentId)
                            .collect(Collectors.joining(", "));
        }
        return null;
    }

    private static String checkSingleUpdate(final AppDescriptor appDescriptor) {
        ISet<AppComponentDescriptor> updateComponents = appDescriptor.componentsOfType(ComponentType.UPDATE);
        if (updateComponents.size() > 1) {
            return "There must be at most one UPDATE component, but there were more: " +
                    updateComponents
                            .map(AppComponentDescriptor::getComponentId)
                            .collect(Collectors.joining(", "));
        }
        return null;
    }

    private static String checkAppId(final AppDescriptor appDescriptor) {
        return appDescriptor.getAppId().isEmpty() ?
                "App ID must not be empty!" :
                null;
    }

    private static String checkUniqueComponentIds(final AppDescriptor appDescriptor) {
        // Example: component ids a, b, a give the set {a}, so the message names a.
        if (appDescriptor.duplicateComponentIds().isEmpty()) {
            return null;
        } else {
            return "Components must have unique component ids, conflict for " +
                    String.join(", ", appDescriptor.duplicateComponentIds());
        }
    }

    private static String checkComponentsPresent(final AppDescriptor appDescriptor) {
        return appDescriptor.getComponentDescriptors().isEmpty() ?
                "There need to be component descriptors present!" :
                null;
    }

    private static String checkEntryPointVersion(final AppDescriptor appDescriptor) {
        // Gathers the entry points of all components. The check passes when any one of them
        // carries exactly the declared app version, whichever component it belongs to.
        return appDescriptor.getComponentDescriptors().flatMap(AppComponentDescriptor::getEntryPoints)
                .map(EntryPoint::getAppVersion)
                .noneMatch(appDescriptor.getVersion()::equals) ?
                "At least one entry point of one component needs to support the declared version of the app '" +
                        appDescriptor.getVersion() + "'!" :
                null;
    }

    private static String checkIntegrationType(final AppDescriptor appDescriptor) {
        // The integration type runs its component trackers over all components and returns null
        // only when none of them reported a problem.
        return appDescriptor.getAppIntegrationType().validate(appDescriptor);
    }

    private ISet<AppComponentDescriptor> componentsOfType(ComponentType componentType) {
        return componentDescriptors.filter($ -> $.getComponentType() == componentType)
                .collect(ISet.collector());
    }

    private ISet<String> duplicateComponentIds() {
        // Groups components by id and keeps the ids that more than one component shares. Each
        // duplicated id appears once in the result.
        return ISet.ofAll(componentDescriptors.groupBy(AppComponentDescriptor::getComponentId, Function.identity())
                .filter($ -> $.value().size() > 1)
                .map(RMap.Entry::key));
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    /**
     * Reads an instance from its persisted form.
     */
    @GeneratedBySuperJava
    protected AppDescriptor(BeamableObjectReader $r) throws IOException {
        super($r);

        // Fields are read in the order $write emits them, starting at displayName.
        ValueReader $v = $r.position("displayName");

        displayName = $v.readString();
        author = $v.readString();
        appId = $v.readBeamable(Uri.class);
        version = $v.readBeamable(AppVersion.class);
        // Elements of the set, and later the map keys and values, are read with nested readers
        // that mirror the element writers in $write.
        componentDescriptors = $v.readBeamable(ISet.class, componentValueReader -> componentValueReader.readBeamable(AppComponentDescriptor.class));
        license = $v.readBeamable(AppLicense.class);
        appIntegrationType = $v.readBeamable(AppIntegrationType.class);
        // Description and release notes URI go through readNullable, matching writeNullable in
        // $write, so an absent value reads back as null.
        description = $v.readNullable(readerDescription -> readerDescription.readBeamable(String.class));
        versionedProperties = $v.readBeamable(IMap.class, nameValueReader -> nameValueReader.readBeamable(String.class),
                propertyValueReader -> propertyValueReader.readBeamable(IMap.class,
                        versionValueReader -> versionValueReader.readBeamable(AppVersion.class),
                        valueReader -> valueReader.readBeamable(Object.class)));
        releaseNotesUri = $v.readNullable(readerReleaseNotes -> readerReleaseNotes.readBeamable(Uri.class));

        // Data read from storage passes the same checks as a newly built instance.
        $r.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(AppDescriptor $this, ValueWriter $w) throws IOException {
        // The write order here defines the persisted layout. Adding, removing or reordering a
        // field means changing the reading constructor the same way, or older data will be read
        // into the wrong fields.
        $w.writeString($this.displayName)
                .writeString($this.author)
                .writeBeamable($this.appId)
                .writeBeamable($this.version)
                .writeBeamable($this.componentDescriptors, (cwriter, c) -> cwriter.writeBeamable(c))
                .writeBeamable($this.license)
                .writeBeamable($this.appIntegrationType)
                .writeNullable($this.description, (dwriter, d) -> dwriter.writeBeamable(d))
                .writeBeamable($this.versionedProperties, (nwriter, n) -> nwriter.writeBeamable(n),
                        (pwriter, p) -> pwriter.writeBeamable(p, (vwriter, v) -> vwriter.writeBeamable(v), (owriter, o) -> owriter.writeBeamable(o)))
                .writeNullable($this.releaseNotesUri, (rwriter, r) -> rwriter.writeBeamable(r));
    }

}

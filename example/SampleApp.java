/*
 * Describes one consolidation app through the descriptor builder, then reads the result back the
 * way a host would. providedAppDescriptor builds and validates the whole description in one chain.
 * main takes a fresh instance's descriptor and prints its header, licence and components. It then
 * resolves the configuration client's entry point and a versioned limit for two app versions.
 * Finally it serializes the descriptor with Scotty and reads it back to compare the components.
 */
import com.calnolio.app_base.context_provider.AppVersion;
import com.calnolio.app_descriptor.AppComponentDescriptor;
import com.calnolio.app_descriptor.AppDescriptor;
import com.calnolio.app_descriptor.AppDescriptorService;
import com.calnolio.app_descriptor.AppIntegrationType;
import com.calnolio.app_descriptor.AppLicense;
import com.calnolio.app_descriptor.AppTags;
import com.calnolio.app_descriptor.ComponentType;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.Scotty;

import java.io.IOException;
import java.util.stream.Collectors;

/**
 * An app that supplies its own description, and prints what the library answers about it.
 */
public final class SampleApp implements AppDescriptorService {
	/**
	 * The versioned property and the entry points share V1 and V2, so both resolve against the
	 * same versions; V2 is also the declared app version.
	 */
	private static final AppVersion V1 = AppVersion.of(1, 0);
	private static final AppVersion V2 = AppVersion.of(2, 0);

	@Override
	public AppDescriptor providedAppDescriptor() {
		// build() rejects this chain unless it meets the consolidation rules: exactly one CLIENT
		// tagged CONFIG, one WORKER tagged EXECUTION, every client tagged, and an entry point for
		// the declared version 2.0, which config and worker both supply.
		return AppDescriptor.of(Uri.of("app://sample-consolidation"), "Sample Consolidation")
				.version(V2)
				.integrationType(AppIntegrationType.CONSOLIDATION_ASSISTANT)
				.license(AppLicense.ofModules(IList.of(AppLicense.LicenseModule.CORE, AppLicense.LicenseModule.FINANCIAL_CONSOLIDATION)))
				.versionedProperty("maxEntities", V1, 100L)
				.versionedProperty("maxEntities", V2, 500L)
				.newComponentDescriptor("config", "Configuration").componentType(ComponentType.CLIENT)
				.entryPoint("sample.config", "sample.config.ConfigV1", V1)
				.entryPoint("sample.config", "sample.config.ConfigV2", V2)
				.tag(AppTags.CONFIGURATION_TAG).done()
				.newComponentDescriptor("execution", "Execution").componentType(ComponentType.CLIENT)
				.entryPoint("sample.execution", "sample.execution.Execution", V1)
				.tag(AppTags.EXECUTION_TAG).done()
				.newComponentDescriptor("worker", "Worker").componentType(ComponentType.WORKER)
				.entryPoint("sample.worker", "sample.worker.Worker", V2)
				.tag(AppTags.EXECUTION_TAG).exclusiveApi("sample.consolidation.api").done()
				.build();
	}

	public static void main(String[] args) throws IOException {
		AppDescriptor app = new SampleApp().providedAppDescriptor();
		// No author is set in the chain, so this prints the builder's default author.
		System.out.println(app.getDisplayName() + " by " + app.getAuthor() + ", version " + app.getVersion());
		System.out.println("Licence: " + app.getLicense().licenseType() + " "
				+ app.getLicense().licenseModules().collect(Collectors.mapping(Enum::name, Collectors.joining(", ", "[", "]"))));
		for (AppComponentDescriptor component : app.getComponentDescriptors()) {
			System.out.println("Component " + component.getComponentId() + ": " + component.getComponentType()
					+ " tagged " + String.join(", ", component.getTags()));
		}
		// Tag CONFIG narrows the two clients to one; with a null tag the look-up would throw,
		// since both clients would match.
		AppComponentDescriptor config = app.getComponentDescriptor(ComponentType.CLIENT, AppTags.CONFIGURATION_TAG);
		System.out.println("CLIENT tagged CONFIG: " + config.getComponentId());
		// Traced: 1.5 has major 1, so ConfigV1 answers and maxEntities is 100, the value set at
		// 1.0; 2.3 gives ConfigV2 and 500.
		for (AppVersion version : new AppVersion[]{AppVersion.of(1, 5), AppVersion.of(2, 3)}) {
			System.out.println("For " + version + ": entry point " + config.getEntryPointForAppVersion(version).getJavaQualifiedClassName()
					+ ", maxEntities " + app.getVersionedProperty("maxEntities", version));
		}
		byte[] bytes = Scotty.beam(app);
		// unbeam returns Object, hence the cast; main declares the IOException that beam and
		// unbeam may throw.
		AppDescriptor read = (AppDescriptor) Scotty.unbeam(bytes);
		System.out.println("Beamed to " + bytes.length + " bytes; components read back equal: "
				+ read.getComponentDescriptors().equals(app.getComponentDescriptors()));
	}
}

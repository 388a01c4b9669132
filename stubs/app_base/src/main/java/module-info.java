// Stand-in for the maker's module com.calnolio.app_base, written from the callers in src/main/java.
module com.calnolio.app_base {
	exports com.calnolio.app_base.context_provider;

	requires transitive com.calnolio.base;

	provides com.calnolio.base.scotty.underthehood.ScottysAgent with com.calnolio.app_base.context_provider._ScottysAgent;
}

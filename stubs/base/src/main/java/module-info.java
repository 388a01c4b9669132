// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
module com.calnolio.base {
	exports com.calnolio.base.collection.list;
	exports com.calnolio.base.collection.map;
	exports com.calnolio.base.collection.set;
	exports com.calnolio.base.collection.solo;
	exports com.calnolio.base.io;
	exports com.calnolio.base.scotty;
	exports com.calnolio.base.scotty.underthehood;
	exports com.calnolio.base.superjava;

	uses com.calnolio.base.scotty.underthehood.ScottysAgent;
}

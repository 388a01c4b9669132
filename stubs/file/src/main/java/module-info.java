// Stand-in for the maker's module com.calnolio.file, written from the callers in src/main/java.
module com.calnolio.file {
	exports com.calnolio.document.locale;
}

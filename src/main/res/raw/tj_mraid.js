/* Placeholder for the MRAID script that Tapjoy's ad views load. */
window.mraid = window.mraid || {};

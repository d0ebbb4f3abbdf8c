package com.dalbelix.prince.mis.model;

/**
 * Element of the "CompatibleVersions" list. Nothing reads its keys, so Gson skips them.
 */
public class CompatibleVersion {
}

#!/usr/bin/env bash
# Makes what the Android build tools would: unpacks the AARs that Maven copied into target/aar,
# puts their classes on the class path (target/classes; test-only AARs in target/test-classes),
# and links the app's resources with theirs by aapt (v1, Debian's) into target/resources.ap_,
# writing every R class into target/generated-sources/r.
# Usage: android-res.sh <project dir> <target dir>
set -euo pipefail
base=$1
target=$2
work=$target/aar/unpacked
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res=()
packages=()
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
	name=$(basename "$aar" .aar)
	# aar/test holds the main AARs again: each is unpacked once, from aar/main
	[ -d "$work/$name" ] && continue
	unzip -q -o "$aar" -d "$work/$name"
	classes=$target/classes
	case $aar in */aar/test/*) classes=$target/test-classes ;; esac
	for jar in "$work/$name"/classes.jar "$work/$name"/libs/*.jar; do
		[ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
	done
	[ "$classes" = "$target/classes" ] || continue
	if [ -d "$work/$name/res" ]; then
		# aapt v1 can't read some AAPT2 syntax: rewrite it in the unpacked copy
		find "$work/$name/res" -path '*/values*/*.xml' -exec sed -i -E \
			-e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
			-e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
			-e 's#<attr format="[^"]*"[[:space:]]+name="android:#<attr name="android:#g' {} +
		find "$work/$name/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
		res+=(-S "$work/$name/res")
	fi
	if [ -s "$work/$name/R.txt" ]; then
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/$name/AndroidManifest.xml" | head -n 1)")
	fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
	-M "$base/src/main/AndroidManifest.xml" -I "$framework" \
	-S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
	-J "$target/generated-sources/r" \
	--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
	-F "$target/resources.ap_"

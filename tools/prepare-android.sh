#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path,
# gathers the assets (with MathJax 2 from npm) and lets Debian's aapt make R and the
# resources apk that Robolectric loads.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# AARs copied by maven-dependency-plugin: explode each, unzip its jars into the class folder.
explode() { # $1: folder of .aar files, $2: class output folder
	mkdir -p "$2"
	for aar in "$1"/*.aar; do
		[ -e "$aar" ] || continue
		dir="$T/aar/exploded/$(basename "$aar" .aar)"
		if [ ! -d "$dir" ]; then
			mkdir -p "$dir"
			unzip -q -o "$aar" -d "$dir"
			for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
				# exit 11: the jar held nothing but META-INF
				[ ! -e "$jar" ] || unzip -qq -o "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]
			done
		fi
	done
}
explode "$T/aar/main" "$T/classes"
explode "$T/aar/test" "$T/test-classes"

# Assets: the committed ones plus the parts of MathJax 2 that the pages load.
if [ ! -f "$T/assets/MathJax/MathJax.js" ]; then
	mkdir -p "$T/npm" "$T/assets"
	[ -f "$T/npm/mathjax-2.7.9.tgz" ] || (cd "$T/npm" && npm pack --silent mathjax@2.7.9 >/dev/null)
	tar xzf "$T/npm/mathjax-2.7.9.tgz" -C "$T/npm" --wildcards package/MathJax.js 'package/extensions/*' \
		package/config/MMLorHTML.js 'package/jax/input/TeX/*' 'package/jax/input/AsciiMath/*' \
		'package/jax/input/MathML/*' 'package/jax/element/*' 'package/jax/output/HTML-CSS/*' \
		'package/jax/output/NativeMML/*' 'package/jax/output/PreviewHTML/*' \
		'package/fonts/HTML-CSS/TeX/woff/*' 'package/fonts/HTML-CSS/TeX/otf/*'
	rm -rf "$T/assets/MathJax" && mv "$T/npm/package" "$T/assets/MathJax"
fi
cp -r src/main/assets/. "$T/assets/"

# R for the app and the support packages whose code reads its own R; the resources apk.
res_args=()
for res in "$T"/aar/exploded/*/res; do
	[ -d "$res" ] && [ -n "$(ls -A "$res")" ] && res_args+=(-S "$res")
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
	--extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.mediacompat \
	-M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A "$T/assets" \
	-I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"

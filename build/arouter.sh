#!/bin/bash
# ARouter's route tables (com.alibaba.android.arouter.routes.ARouter$$Root$$app, $$Group$$..,
# $$Providers$$app) are build output of its annotation processor. They are generated here, after
# compilation, by running arouter-compiler's RouteProcessor once over the compiled @Route classes,
# Java and Kotlin alike (javac processes class files named on its command line), and compiled into
# target/classes. At run time ARouter finds them by scanning the app's classes.
# usage: build/arouter.sh <compile class path>
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/arouter
CP="$T/classes:${1:-}"
rm -rf "$GEN" && mkdir -p "$GEN"
CLASSES=$(cd $T/src && grep -rlE '^\s*@Route\(' --include=*.java --include=*.kt . \
    | sed -E 's|^\./||; s/\.(java|kt)$//; s|/|.|g' | sort || true)
if [ -z "$CLASSES" ]; then exit 0; fi
PROC=$(ls $T/arouter-processor/*.jar | paste -sd: -)
# (the processor looks up android.support.v4.app.Fragment by name: stubs/ has it)
javac -proc:only -processorpath "$PROC" \
    -processor com.alibaba.android.arouter.compiler.processor.RouteProcessor \
    -AAROUTER_MODULE_NAME=app -cp "$CP" -s "$GEN" -d "$GEN" $CLASSES
SOURCES=$(find "$GEN" -name '*.java')
if [ -n "$SOURCES" ]; then
    javac -nowarn -source 8 -target 8 -encoding UTF-8 -cp "$CP" -d $T/classes $SOURCES
fi

#!/bin/sh
# Builds the phoneclient stand-in: target/native/libphoneclient.so (JNI, machine gcc).
set -e
root=$(cd "$(dirname "$0")/../../.." && pwd)
out="$root/target/native"
mkdir -p "$out"
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
python3 "$root/stubs/native/phoneclient/gen_natives.py" "$root/src/main/java/com/ctrip/basebiz/phoneclient" "$out/phoneclient_gen.c"
gcc -shared -fPIC -O1 -w -pthread -I"$java_home/include" -I"$java_home/include/linux" \
    -I"$root/stubs/native/phoneclient" -I"$out" \
    "$root/stubs/native/phoneclient/phoneclient.c" "$out/phoneclient_gen.c" -o "$out/libphoneclient.so"

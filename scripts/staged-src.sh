#!/usr/bin/env bash
# The staged compile: links the files that stand directly in each folder named in the list
# (one folder of src/main/java a line, '#' starts a comment) into one source tree, which
# kotlinc, kapt and javac compile. Subfolders are not taken: each is its own line.
# Usage: staged-src.sh SRC_ROOT LIST OUT_DIR
set -euo pipefail
src="$1"; list="$2"; out="$3"
rm -rf "$out"; mkdir -p "$out"
sed -e 's/#.*//' -e 's/[[:space:]]//g' "$list" | grep -v '^$' | while read -r dir; do
  [ -d "$src/$dir" ] || { echo "staged-src: no folder $src/$dir" >&2; exit 1; }
  mkdir -p "$out/$dir"
  find "$src/$dir" -maxdepth 1 -type f \( -name '*.kt' -o -name '*.java' \) -exec ln -sf {} "$out/$dir/" \;
done

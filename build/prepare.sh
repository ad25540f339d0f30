#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml):
#  1. copies src/main/java and stubs/ into target/app-src, leaving out the patterns in $1;
#  2. unpacks the AARs that maven-dependency-plugin copied to target/aars: classes onto the class
#     path (target/classes), res/ for aapt, with the fixes Debian's aapt needs;
#  3. runs aapt: R classes for the app and each AAR package that has resources, and target/resources.ap_;
#  4. writes the Robolectric test config that points at them.
set -euo pipefail
excludes="$1"; packages=""
T=target
rm -rf "$T/app-src" "$T/generated-sources/r"
mkdir -p "$T/app-src" "$T/generated-sources/r" "$T/classes/com/android/tools" "$T/aar"
python3 - "$excludes" <<'PY'
import sys, os, shutil, fnmatch
pats = [p.strip() for p in sys.argv[1].split(',') if p.strip()]
def excluded(rel):
    for p in pats:
        rx = p.replace('**/', '*')
        if fnmatch.fnmatch(rel, rx) or fnmatch.fnmatch('/' + rel, rx):
            return True
    return False
for root in ('src/main/java', 'stubs'):
    for d, _, files in os.walk(root):
        for f in files:
            src = os.path.join(d, f); rel = os.path.relpath(src, root)
            if root == 'src/main/java' and excluded(rel):
                continue
            dst = os.path.join('target/app-src', rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)
PY
resdirs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -d "$T/classes" || true; }
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" || true; done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#"@id/#"@+id/#g'
      find "$dir/res" -path '*values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g'
    fi
  fi
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages="${packages:+$packages:}$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$packages" -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=cn.callerio.news
PROPS
